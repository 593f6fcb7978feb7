/*
 * Each public method builds a URL and attaches the stored token through newBuilder. It then hands
 * the request to execute, which calls onStart on the main thread and enqueues the call on OkHttp's
 * threads. Results arrive off the main thread, so every outcome is posted through mainHandler:
 * onSuccess with the body text for code 200, or onFailed otherwise, each followed by onFinish. GET
 * and DELETE carry parameters only in the URL; POST and PUT carry them in the form body and, when
 * the URL ends in "?", in the query as well.
 */
package com.raldelin.youxiaoer.utils.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.raldelin.youxiaoer.App;
import com.raldelin.youxiaoer.utils.SPUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asynchronous GET/POST/PUT/DELETE on one shared OkHttpClient. URLs that take parameters end in
 * "?" and get the URL-encoded query appended; POST and PUT also send the parameters as a form
 * body. The stored user token goes out as the "token" header. Callbacks run on the main thread.
 */
public class HttpUtils {

    /**
     * A single client serves every request, so all requests share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The handler is bound to the main looper, so runnables posted from OkHttp's threads run on
     * the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String url, LinkedHashMap<String, String> params, BaseCallback callback) {
        Request.Builder builder = newBuilder(queryUrl(url, params)).get();
        execute(builder, callback);
    }

    public static void delete(String url, LinkedHashMap<String, String> params, BaseCallback callback) {
        Request.Builder builder = newBuilder(queryUrl(url, params)).delete();
        execute(builder, callback);
    }

    public static void post(String url, LinkedHashMap<String, String> params, BaseCallback callback) {
        Request.Builder builder = newBuilder(bodyUrl(url, params)).post(formBody(params));
        execute(builder, callback);
    }

    public static void put(String url, LinkedHashMap<String, String> params, BaseCallback callback) {
        Request.Builder builder = newBuilder(bodyUrl(url, params)).put(formBody(params));
        execute(builder, callback);
    }

    private static Request.Builder newBuilder(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        // The token is read on every request, so a token saved or cleared in preferences applies
        // to the next call. With no token stored, the header is left out.
        String token = (String) SPUtils.get(App.getInstance(), "user_token", "");
        if (!TextUtils.isEmpty(token)) {
            // header replaces any earlier value for the same name rather than adding a second one.
            builder.header("token", token);
        }
        return builder;
    }

    private static String queryUrl(String url, LinkedHashMap<String, String> params) {
        String query = buildQuery(params);
        if (url.endsWith("?") || query.length() == 0) {
            return url + query;
        }
        return url + "?" + query;
    }

    private static String bodyUrl(String url, LinkedHashMap<String, String> params) {
        // Only a URL ending in "?" gets the query. Otherwise the parameters travel in the body
        // alone; with the "?" they are sent both ways.
        if (url.endsWith("?")) {
            return url + buildQuery(params);
        }
        return url;
    }

    private static String buildQuery(LinkedHashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The "&" goes before every pair but the first, so a single pair gives "k=v" with
                // no leading or trailing "&".
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            // A null key or value becomes empty, so {k=null} yields "k=".
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not taken in
            // practice; the raw value would be used.
            return value;
        }
    }

    private static RequestBody formBody(LinkedHashMap<String, String> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty strings. The builder form-encodes names and values
                // itself, so they do not pass through encode here.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    private static void execute(Request.Builder builder, final BaseCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // On the main thread this runs at once, before the request is enqueued. From
                // another thread it is posted to the same handler before any result, so it still
                // runs first.
                callback.onStart();
            }
        });
        // enqueue returns at once; the Callback below runs on an OkHttp worker thread, not on the
        // main thread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Network errors arrive with no response, so onFailed receives null for it.
                postFailed(callback, null, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Only 200 counts as success, so other codes such as 201 or 204 also go to
                // onFailed.
                if (response.code() != 200) {
                    // The body is never read on this path, so it is closed here to release the
                    // connection.
                    response.body().close();
                    // The response still goes to onFailed so callers can read its code and
                    // headers, but its body is already closed.
                    postFailed(callback, response, new IOException("Unexpected code " + response.code()));
                    return;
                }
                final String body;
                try {
                    // string() reads the whole body on the worker thread and closes it. A failed
                    // read goes to onFailed together with the response.
                    body = response.body().string();
                } catch (IOException e) {
                    postFailed(callback, response, e);
                    return;
                }
                // The body is read before posting, so the UI thread does no network I/O.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private static void postFailed(final BaseCallback callback, final Response response, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // onFinish follows onFailed in the same runnable, so no other posted work runs
                // between them.
                callback.onFailed(response, e);
                callback.onFinish();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}

/*
 * Shows either a web page or inline HTML passed in the url extra, titled from the title extra or
 * the app name. Back, from the toolbar or the hardware key, first steps back through the web
 * view's history and closes the activity only when none is left. Teardown empties the window's
 * view tree in finish and destroys the web view in onDestroy.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.utils.KeyboardUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * WebView页面
 */
@EActivity(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {

    @ViewById
    WebView webView;

    @ViewById
    TextView titleView;


    /**
     * Stays the empty string unless a non-empty title extra arrives.
     */
    String title = "";

    @AfterViews
    void initWebView() {
        activityContext = this;
        try {
            String url = getIntent().getStringExtra("url");

            if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                title = getIntent().getStringExtra("title");
                titleView.setText(title);
            } else {
                titleView.setText(R.string.app_name);
            }

            // Looks up the web view again by R.id.webview, replacing the injected reference with
            // the result of the same id lookup.
            webView = (WebView) findViewById(R.id.webview);

            //有效URL则加载网页，否则按HTML内容加载
            if (URLUtil.isValidUrl(url)) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                webView.getSettings().setSupportZoom(true);
                // A 25 percent initial scale, together with the wide viewport and overview mode
                // above, starts the page zoomed out.
                webView.setInitialScale(25);
                webView.loadUrl(url);
            } else {
                // Any url value that fails URLUtil.isValidUrl is rendered as HTML markup in its
                // own right.
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                webView.loadData(url, "text/html;charset=UTF-8", null);
            }

            webView.setWebChromeClient(new WebViewChromeClient(this));
            webView.setWebViewClient(new WebViewClientImpl(this));
        } catch (Exception e) {
            // Any exception is only logged, and the setup steps after the one that failed are
            // skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // 设置空的view
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        // Clearing the decor view before finishing removes the web view from the window ahead of
        // onDestroy.
        view.removeAllViews();
        super.finish();
    }

    @Override
    public void onDestroy() {
        // 停止wevbview上的所有操作
        if (webView != null) {
            // The web view is hidden and emptied before destroy, and destroy runs before
            // super.onDestroy.
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    // 获取返回按钮，检测webview是否可用返回键的功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        try {
            // Back on ACTION_DOWN is consumed: it steps through page history while there is
            // history, else closes the activity.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closeActivity();
                }
                consumed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When the handling throws, the result falls back to the default activity behaviour.
            consumed = super.onKeyDown(keyCode, event);
        }
        // Key-up events and other keys reach here with consumed still false, for default handling.
        return consumed;
    }

    /**
     * Follows the same history-first rule as the hardware back key.
     */
    @Click(R.id.backView)
    void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.backView:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closeActivity();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Hides the keyboard and then finishes, which also runs the decor-view clearing in finish.
     */
    private void closeActivity() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }
}

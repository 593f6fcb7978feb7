/*
 * Subclass that attaches WebViewActivity to its layout. onCreate swaps in its own notifier around
 * the base onCreate, then setContentView inflates the web view layout and notifies it.
 * onViewChanged binds webView and titleView, attaches the back click listener when the back view
 * exists, and calls initWebView. The static intent methods return a WebViewActivityIntentBuilder.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_ extends WebViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewChangedListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static WebViewActivityIntentBuilder intent(Fragment fragment) {
        return new WebViewActivityIntentBuilder(fragment);
    }

    public static WebViewActivityIntentBuilder intent(Context context) {
        return new WebViewActivityIntentBuilder(context);
    }

    public static WebViewActivityIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new WebViewActivityIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is replaced only while super.onCreate runs, so this activity
        // registers on its own notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_webview);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Devices below SDK 5 get onBackPressed here; the event also reaches
        // WebViewActivity.onKeyDown, which handles back through the page history.
        if (SdkVersionHelper.getSdkInt() < 5
            && keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.findViewById(R.id.webview));
        // titleView comes from R.id.toolbar_title.
        titleView = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        View backView_ = hasViews.findViewById(R.id.backView);
        if (backView_!= null) {
            backView_.setOnClickListener(new WebViewClickListener(this));
        }
        // Runs after the bindings so initWebView finds webView and titleView set; initWebView then
        // looks up the web view again itself.
        initWebView();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the base call, so the views exist when onViewChanged runs;
        // a second setContentView would run initWebView again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}

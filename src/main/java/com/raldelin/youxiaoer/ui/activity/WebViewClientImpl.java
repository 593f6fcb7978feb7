/*
 * Web view client that loads each link tapped inside the page in the same web view. Returning true
 * tells the WebView the load is handled here, so it is not passed to another app.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewClientImpl extends WebViewClient {

	final WebViewActivity activity;

	WebViewClientImpl(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		return true;
	}
}

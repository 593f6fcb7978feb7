/*
 * Chrome client for the web view screen that shows the page's own title in the title bar only when
 * the activity was opened without a title of its own.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		//设置网页标题
		if (TextUtils.isEmpty(activity.title)) {
			activity.titleView.setText(title);
		}
	}
}

/*
 * Back button listener that forwards the click to the activity's onBackClick.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class WebViewClickListener implements View.OnClickListener {

	final WebViewActivity_ activity;

	WebViewClickListener(WebViewActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackClick(view);
	}
}

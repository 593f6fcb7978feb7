/*
 * Builds and launches an intent for WebViewActivity_ from a context, a platform fragment or a
 * support fragment. startForResult checks the support fragment, then the platform fragment, then
 * the context, so results reach the component that built the intent. lastOptions is passed only on
 * calls that take an options bundle.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class WebViewActivityIntentBuilder
			extends ActivityIntentBuilder<WebViewActivityIntentBuilder> {

	private android.support.v4.app.Fragment supportFragment;
	private android.app.Fragment fragment;

	public WebViewActivityIntentBuilder(Context context) {
		super(context, WebViewActivity_.class);
	}

	public WebViewActivityIntentBuilder(android.app.Fragment fragment) {
		super(fragment.getActivity(), WebViewActivity_.class);
		this.fragment = fragment;
	}

	public WebViewActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
		super(fragment.getActivity(), WebViewActivity_.class);
		this.supportFragment = fragment;
	}

	@Override
	public void startForResult(int requestCode) {
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			// The options overload on platform Fragment needs Jelly Bean; below that lastOptions
			// is left out.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				fragment.startActivityForResult(intent, requestCode);
			}
		} else {
			// A non-Activity context has nowhere to return a result, so it just starts the screen
			// and the request code is dropped.
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					context.startActivity(intent, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
		}
	}
}

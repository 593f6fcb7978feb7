/*
 * Builds and launches an intent for SplashActivity_ from a context, a platform fragment or a
 * support fragment. Whichever fragment the builder holds starts the activity so the result returns
 * to it. Without a fragment it uses the context, passing lastOptions only where the platform call
 * accepts a bundle.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class SplashActivityIntentBuilder
			extends ActivityIntentBuilder<SplashActivityIntentBuilder> {

	private android.support.v4.app.Fragment supportFragment;
	private android.app.Fragment fragment;

	public SplashActivityIntentBuilder(Context context) {
		super(context, SplashActivity_.class);
	}

	public SplashActivityIntentBuilder(android.app.Fragment fragment) {
		super(fragment.getActivity(), SplashActivity_.class);
		this.fragment = fragment;
	}

	public SplashActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
		super(fragment.getActivity(), SplashActivity_.class);
		this.supportFragment = fragment;
	}

	@Override
	public void startForResult(int requestCode) {
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			// Options on a platform Fragment launch need Jelly Bean or later; older devices start
			// without them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				fragment.startActivityForResult(intent, requestCode);
			}
		} else {
			// A result can come back only to an Activity; other contexts start the screen with no
			// result, so requestCode is not used there.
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

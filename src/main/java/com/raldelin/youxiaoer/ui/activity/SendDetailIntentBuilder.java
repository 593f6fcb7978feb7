/*
 * Builds and launches an intent for SendDetailActivity_ from a context, a platform fragment or a
 * support fragment. startForResult picks the launcher according to which constructor set its
 * fields, so a fragment receives its own result. With a plain context it goes through the activity
 * when there is one, and lastOptions is passed only where the call accepts it.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class SendDetailIntentBuilder
			extends ActivityIntentBuilder<SendDetailIntentBuilder> {

	private android.support.v4.app.Fragment supportFragment;
	private android.app.Fragment fragment;

	public SendDetailIntentBuilder(Context context) {
		super(context, SendDetailActivity_.class);
	}

	public SendDetailIntentBuilder(android.app.Fragment fragment) {
		super(fragment.getActivity(), SendDetailActivity_.class);
		this.fragment = fragment;
	}

	public SendDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
		super(fragment.getActivity(), SendDetailActivity_.class);
		this.supportFragment = fragment;
	}

	@Override
	public void startForResult(int requestCode) {
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			// Platform Fragment accepts an options bundle only from Jelly Bean on, so older
			// devices start without lastOptions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				fragment.startActivityForResult(intent, requestCode);
			}
		} else {
			// A context that is not an Activity cannot receive a result, so it falls back to plain
			// startActivity and requestCode goes nowhere.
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

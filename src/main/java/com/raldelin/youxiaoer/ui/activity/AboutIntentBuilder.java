/*
 * Follows the androidannotations ActivityIntentBuilder pattern: the base class holds intent,
 * context and lastOptions. Each constructor sets the context and at most one fragment, and
 * startForResult picks which object launches the intent.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds the intent that opens AboutActivity_. It can start from a context, a framework fragment or
 * a support fragment.
 */
public class AboutIntentBuilder
			extends ActivityIntentBuilder<AboutIntentBuilder> {

	/**
	 * At most one of these is set, by whichever constructor was used; both stay null for the
	 * Context constructor.
	 */
	private android.support.v4.app.Fragment supportFragment;
	private android.app.Fragment fragment;

	public AboutIntentBuilder(Context context) {
		super(context, AboutActivity_.class);
	}

	/**
	 * Pass only an attached fragment, because its activity is used as the context.
	 */
	public AboutIntentBuilder(android.app.Fragment fragment) {
		super(fragment.getActivity(), AboutActivity_.class);
		this.fragment = fragment;
	}

	/**
	 * Like the framework fragment constructor, this calls getActivity at once, so the fragment
	 * must already be attached.
	 */
	public AboutIntentBuilder(android.support.v4.app.Fragment fragment) {
		super(fragment.getActivity(), AboutActivity_.class);
		this.supportFragment = fragment;
	}

	@Override
	public void startForResult(int requestCode) {
		// Fragments are checked before the context so that onActivityResult reaches the fragment.
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			// The overload that takes lastOptions exists only from API 16, so older devices drop
			// the options.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				fragment.startActivityForResult(intent, requestCode);
			}
		} else {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				// ActivityCompat passes the options only where the platform supports them.
				ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
			} else {
				// Without an activity there is no caller to receive a result, so a plain start is
				// used.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					context.startActivity(intent, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
		}
	}
}

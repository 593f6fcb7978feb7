/*
 * Adds view binding to ProfileFragment. onCreate registers this fragment with its own notifier,
 * and onViewCreated fires that notifier. onViewChanged then binds the text and image fields,
 * attaches one click listener to each menu view and finally calls initViews. rootView is set in
 * onCreateView and cleared in onDestroyView, and it is what findViewById searches. As a result,
 * the fields are usable only after onViewCreated and until the view is destroyed.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileFragment_ extends com.raldelin.youxiaoer.ui.delivery.ProfileFragment implements HasViews, OnViewChangedListener {

	/**
	 * Fires only this fragment's onViewChanged, because onCreate registers the fragment with this
	 * notifier alone.
	 */
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	private View rootView;

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The shared current notifier is swapped only while super.onCreate runs and is restored
		// afterwards, so other components still register with the previous one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Falls back to fragment_profile, inflated without attaching it to container, when the
		// superclass returns no view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_profile, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Cleared before super so that lookups made during teardown return null.
		rootView = null;
		super.onDestroyView();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Views missing from the layout leave their fields null; only the listener views are
		// checked before use.
		nameView = ((TextView) hasViews.findViewById(R.id.user_name));
		unreadBadge = ((TextView) hasViews.findViewById(R.id.msg_unread_badge));
		greetingView = ((TextView) hasViews.findViewById(R.id.day_greeting));
		hiddenImage = ((ImageView) hasViews.findViewById(R.id.hidden_iv));
		titleView = ((TextView) hasViews.findViewById(R.id.user_title));
		// view_ is reused for each menu view; none of these views is stored, so each is reached
		// only through its listener.
		View view_ = hasViews.findViewById(R.id.edit_profile);
		if (view_ != null) {
			view_.setOnClickListener(new ProfileEditClickListener(this));
		}
		view_ = hasViews.findViewById(R.id.user_msg);
		if (view_ != null) {
			view_.setOnClickListener(new ProfileMessageClickListener(this));
		}
		view_ = hasViews.findViewById(R.id.user_address);
		if (view_ != null) {
			view_.setOnClickListener(new ProfileAddressClickListener(this));
		}
		view_ = hasViews.findViewById(R.id.url_call);
		if (view_ != null) {
			view_.setOnClickListener(new ProfileCallClickListener(this));
		}
		view_ = hasViews.findViewById(R.id.url_help);
		if (view_ != null) {
			view_.setOnClickListener(new ProfileHelpClickListener(this));
		}
		view_ = hasViews.findViewById(R.id.url_settings);
		if (view_ != null) {
			view_.setOnClickListener(new ProfileSettingsClickListener(this));
		}
		avatarView = ((ImageView) hasViews.findViewById(R.id.user_profile));
		// Runs last, after all the fields and listeners are bound.
		initViews();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Triggers onViewChanged, so binding runs again each time the view is recreated.
		viewChangedNotifier.notifyViewChanged(this);
	}

	public static ProfileFragmentBuilder builder() {
		return new ProfileFragmentBuilder();
	}

	@Override
	public View findViewById(int id) {
		// Returns null while no view exists, before onCreateView and after onDestroyView.
		return (rootView == null ? null : rootView.findViewById(id));
	}

}

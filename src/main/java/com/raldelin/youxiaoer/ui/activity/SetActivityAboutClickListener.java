/*
 * Click listener for the about row of SetActivity_; its only state is the activity reference set
 * at construction.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class SetActivityAboutClickListener implements View.OnClickListener {

	final SetActivity_ activity;

	SetActivityAboutClickListener(SetActivity_ activity) {
		this.activity = activity;
	}

	/**
	 * The clicked view goes straight to onItemClick, identical to the other listeners.
	 */
	@Override
	public void onClick(View view) {
		activity.onItemClick(view);
	}
}

/*
 * Click listener for the version check row of SetActivity_; its only state is the activity
 * reference set at construction.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class SetActivityCheckVersionClickListener implements View.OnClickListener {

	final SetActivity_ activity;

	SetActivityCheckVersionClickListener(SetActivity_ activity) {
		this.activity = activity;
	}

	/**
	 * Same as the other click listeners: forwards the clicked view to onItemClick.
	 */
	@Override
	public void onClick(View view) {
		activity.onItemClick(view);
	}
}

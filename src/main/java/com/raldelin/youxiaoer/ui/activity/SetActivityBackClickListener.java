/*
 * Click listener for the back view of SetActivity_; its only state is the activity reference set
 * at construction.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class SetActivityBackClickListener implements View.OnClickListener {

	final SetActivity_ activity;

	SetActivityBackClickListener(SetActivity_ activity) {
		this.activity = activity;
	}

	/**
	 * Passes the clicked view to onItemClick, so one handler serves many rows.
	 */
	@Override
	public void onClick(View view) {
		activity.onItemClick(view);
	}
}

/*
 * Click listener for the feedback row of SetActivity_; its only state is the activity reference
 * set at construction.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class SetActivityFeedbackClickListener implements View.OnClickListener {

	final SetActivity_ activity;

	SetActivityFeedbackClickListener(SetActivity_ activity) {
		this.activity = activity;
	}

	/**
	 * Delegates to onItemClick with the view that was clicked, nothing more.
	 */
	@Override
	public void onClick(View view) {
		activity.onItemClick(view);
	}
}

/*
 * Click listener for the logout row of SetActivity_; its only state is the activity reference set
 * at construction.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class SetActivityLogoutClickListener implements View.OnClickListener {

	final SetActivity_ activity;

	SetActivityLogoutClickListener(SetActivity_ activity) {
		this.activity = activity;
	}

	/**
	 * Routes this view's click to onItemClick, the same as the other five.
	 */
	@Override
	public void onClick(View view) {
		activity.onItemClick(view);
	}
}

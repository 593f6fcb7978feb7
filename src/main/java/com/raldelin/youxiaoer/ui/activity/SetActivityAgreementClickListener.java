/*
 * Click listener for the agreement row of SetActivity_; its only state is the activity reference
 * set at construction.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class SetActivityAgreementClickListener implements View.OnClickListener {

	final SetActivity_ activity;

	SetActivityAgreementClickListener(SetActivity_ activity) {
		this.activity = activity;
	}

	/**
	 * Forwards the clicked view unchanged to onItemClick, like its sibling listeners.
	 */
	@Override
	public void onClick(View view) {
		activity.onItemClick(view);
	}
}

package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class SetActivityClickListener3 implements View.OnClickListener {

	final SetActivity_ activity;

	SetActivityClickListener3(SetActivity_ activity) {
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

package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class SetActivityClickListener2 implements View.OnClickListener {

	final SetActivity_ activity;

	SetActivityClickListener2(SetActivity_ activity) {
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

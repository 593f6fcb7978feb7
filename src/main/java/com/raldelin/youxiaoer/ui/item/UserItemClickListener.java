/*
 * Reports a click on a user row to its factory's itemClickListener with the row's position;
 * nothing happens when that listener is null.
 */
package com.raldelin.youxiaoer.ui.item;

import android.view.View;

class UserItemClickListener implements View.OnClickListener {
	final UserItem holder;

	UserItemClickListener(UserItem holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.factory.itemClickListener != null) {
			holder.factory.itemClickListener.onClick(holder.getPosition());
		}
	}
}

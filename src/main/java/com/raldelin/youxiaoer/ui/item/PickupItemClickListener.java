/*
 * Forwards a click on a pickup row's content to the factory's item click listener with the row's
 * position, and does nothing when no listener is set.
 */
package com.raldelin.youxiaoer.ui.item;

import android.view.View;

class PickupItemClickListener implements View.OnClickListener {
	final PickupItem item;

	PickupItemClickListener(PickupItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.factory.itemClickListener != null) {
			item.factory.itemClickListener.onClick(item.getPosition());
		}
	}
}

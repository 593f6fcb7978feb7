/*
 * Forwards a click on a pickup row's sign view to the factory's sign listener with the row's
 * position, if a listener is set.
 */
package com.raldelin.youxiaoer.ui.item;

import android.view.View;

class PickupSignClickListener implements View.OnClickListener {
	final PickupItem item;

	PickupSignClickListener(PickupItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.factory.signListener != null) {
			item.factory.signListener.onClick(item.getPosition());
		}
	}
}

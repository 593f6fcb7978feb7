/*
 * Negative-button handler for the delete dialog: it only closes the swiped-open item with
 * animation, leaving the order in the list.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	
	final DeliveryListFragment fragment;
	
	CancelDeleteListener(DeliveryListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.itemFactory.closeOpenedSwipeItemLayoutWithAnim();
	}
}

/*
 * Positive-button handler for the delete dialog: it closes the swiped-open item first, then asks
 * the fragment to delete the order at the position given when the dialog was built.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final int position;
	final DeliveryListFragment fragment;
	
	DeleteConfirmListener(DeliveryListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.itemFactory.closeOpenedSwipeItemLayoutWithAnim();
		fragment.deleteItem(position);
	}
}

/*
 * Receives the delete action from a swiped list item and forwards its adapter position to
 * confirmDelete, so this path goes through the confirmation dialog.
 */
package com.raldelin.youxiaoer.ui.delivery;

import com.raldelin.youxiaoer.ui.item.OnItemActionListener;

class ItemDeleteListener implements OnItemActionListener {
	
	final DeliveryListFragment fragment;
	
	ItemDeleteListener(DeliveryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(int position) {
		fragment.confirmDelete(position);
	}
}

/*
 * Opens the detail screen for a tapped pickup, chosen by its receiver type, and starts it from the
 * fragment with request code 2 so the fragment gets the result.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.Intent;

import com.raldelin.youxiaoer.bean.Pickup;
import com.raldelin.youxiaoer.ui.activity.PickupLockerDetailActivity_;
import com.raldelin.youxiaoer.ui.activity.PickupShelfDetailActivity_;
import com.raldelin.youxiaoer.ui.item.OnItemClickListener;

class PickupClickListener implements OnItemClickListener {

	final ParcelListFragment fragment;

	PickupClickListener(ParcelListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(int position) {
		Object object = fragment.siteItemFactory.getAdapter().getItem(position);
		if(object != null){
			Pickup pickup = (Pickup) object;
			// An item with a null id opens nothing. receiverType 0 opens the locker detail and 1
			// opens the shelf detail; any other value does nothing.
			if(pickup.getId() != null){
				if (pickup.getReceiverType() == 0) {
					Intent intent = new Intent(fragment.context, PickupLockerDetailActivity_.class);
					// Only the pickup's id is passed as the "id" extra, not the whole object.
					intent.putExtra("id", pickup.getId());
					fragment.startActivityForResult(intent, 2);
				} else if (pickup.getReceiverType() == 1) {
					Intent intent = new Intent(fragment.context, PickupShelfDetailActivity_.class);
					intent.putExtra("id", pickup.getId());
					fragment.startActivityForResult(intent, 2);
				}
			}
		}
	}
}

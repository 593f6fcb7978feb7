/*
 * Restarts the parcel list from the first page: it closes any open swipe item, resets both paging
 * counters to 0, hides the keyboard for the search field and then loads.
 */
package com.raldelin.youxiaoer.ui.delivery;

import com.raldelin.youxiaoer.utils.KeyboardUtils;

class ParcelListRefreshRunnable implements Runnable {

	final ParcelListFragment fragment;

	ParcelListRefreshRunnable(ParcelListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.pickupItemFactory.closeOpenedSwipeItemLayoutWithAnim();
		fragment.lastPageCount = 0;
		fragment.pageIndex = 0;
		KeyboardUtils.closeKeybord(fragment.searchInput, fragment.context);
		// pageIndex is 0 at this point, so LoadCallback clears the old list before it adds the
		// newly loaded items.
		fragment.loadParcels();
	}
}

/*
 * Delayed reload step: it closes any open swipe item, resets paging to the first page, hides the
 * keyboard from the search field, then calls loadData.
 */
package com.raldelin.youxiaoer.ui.delivery;

import com.raldelin.youxiaoer.utils.KeyboardUtils;

class RefreshRunnable implements Runnable {
	
	final DeliveryListFragment fragment;
	
	RefreshRunnable(DeliveryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.itemFactory.closeOpenedSwipeItemLayoutWithAnim();
		fragment.loadedCount = 0;
		fragment.page = 0;
		KeyboardUtils.closeKeybord(fragment.searchEdit, fragment.context);
		fragment.loadData();
	}
}

/*
 * Keeps PickupItemFactory's opened-layout list in step with swipe events, so that only one pickup
 * row stays open.
 */
package com.raldelin.youxiaoer.ui.item;

import com.raldelin.youxiaoer.widget.BGASwipeItemLayout;

class PickupSwipeDelegate implements BGASwipeItemLayout.BGASwipeItemLayoutDelegate {
	final PickupItem item;

	PickupSwipeDelegate(PickupItem item) {
		this.item = item;
	}

	@Override
	public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
		// Closing the others before adding keeps the sweep from closing the layout that just
		// opened.
		item.factory.closeOpenedSwipeItemLayoutWithAnim();
		item.factory.openedLayouts.add(swipeItemLayout);
	}

	@Override
	public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
		item.factory.openedLayouts.remove(swipeItemLayout);
	}

	@Override
	public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
		// Other open rows start closing as soon as a new swipe begins.
		item.factory.closeOpenedSwipeItemLayoutWithAnim();
	}
}

/*
 * Reports a send row's swipe events to the adapter. As a row starts to open, and again once it has
 * opened, the adapter's closeOpenedSwipeItemLayoutWithAnim runs. The opened layout is then added
 * to swipeItemLayouts, and a closed layout is removed from it.
 */
package com.raldelin.youxiaoer.ui.item;

import com.raldelin.youxiaoer.widget.BGASwipeItemLayout;

class SendSwipeDelegate implements BGASwipeItemLayout.BGASwipeItemLayoutDelegate {

	final SendViewHolder holder;

	SendSwipeDelegate(SendViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
		holder.adapter.closeOpenedSwipeItemLayoutWithAnim();
		// The add comes after the close call, so this list entry marks the row that was opened
		// most recently.
		holder.adapter.swipeItemLayouts.add(swipeItemLayout);
	}

	@Override
	public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
		holder.adapter.swipeItemLayouts.remove(swipeItemLayout);
	}

	@Override
	public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
		holder.adapter.closeOpenedSwipeItemLayoutWithAnim();
	}
}

/*
 * Ties list scrolling to the fragment's widgets: the start of a drag closes any swiped-open item.
 * Larger vertical scrolls hide addButton when moving down and show it when moving up.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
	
	final DeliveryListFragment fragment;

	RecyclerScrollListener(DeliveryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView,
			int newState) {
		if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
			fragment.itemFactory.closeOpenedSwipeItemLayoutWithAnim();
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		
		// Example: with scrollThreshold 10, a dy of 8 changes nothing, 15 hides the button and -15
		// shows it.
		if (Math.abs(dy) > fragment.scrollThreshold) {
			if (dy > 0) {
				if (fragment.addButton.isVisible())
					fragment.addButton.hide();
			} else {
				if (!fragment.addButton.isVisible())
					fragment.addButton.show();
			}
		}
	}
}

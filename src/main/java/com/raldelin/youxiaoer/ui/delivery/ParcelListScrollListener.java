/*
 * Closes any swiped-open parcel row as soon as the user starts dragging the list, so an open sign
 * action never scrolls away while still exposed.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.support.v7.widget.RecyclerView;

class ParcelListScrollListener extends RecyclerView.OnScrollListener {
    final ParcelListFragment owner;

    ParcelListScrollListener(ParcelListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
            owner.pickupItemFactory.closeOpenedSwipeItemLayoutWithAnim();
        }
    }
}

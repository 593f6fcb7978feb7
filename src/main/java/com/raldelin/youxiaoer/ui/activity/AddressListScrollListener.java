/*
 * Closes any open swipe item with animation as soon as the user starts dragging the address list,
 * so an opened item does not stay open while the list scrolls.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.support.v7.widget.RecyclerView;

class AddressListScrollListener extends RecyclerView.OnScrollListener {

  private final AddressListActivity activity;

  AddressListScrollListener(AddressListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
    // Only the start of a drag matters; the settling and idle states are ignored.
    if (RecyclerView.SCROLL_STATE_DRAGGING == scrollState) {
      activity.addressItemFactory.closeOpenedSwipeItemLayoutWithAnim();
    }
  }
}

/*
 * Handles the cancel button of the sign confirmation dialog by only closing the swiped-open parcel
 * row, so no sign request is sent.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.DialogInterface;

class SwipeCloseDialogListener implements android.content.DialogInterface.OnClickListener {
    final ParcelListFragment owner;

    SwipeCloseDialogListener(ParcelListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.pickupItemFactory.closeOpenedSwipeItemLayoutWithAnim();
    }
}

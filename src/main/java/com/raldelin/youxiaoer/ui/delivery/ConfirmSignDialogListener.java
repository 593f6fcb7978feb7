/*
 * Confirms a parcel sign-off from the dialog's positive button: it first closes any open swiped
 * row in the list, then asks the owning fragment to sign the pickup at the stored adapter
 * position.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.DialogInterface;

class ConfirmSignDialogListener implements android.content.DialogInterface.OnClickListener {
    final ParcelListFragment owner;
    final int position;

    ConfirmSignDialogListener(ParcelListFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.pickupItemFactory.closeOpenedSwipeItemLayoutWithAnim();
        owner.signPickup(position);
    }
}

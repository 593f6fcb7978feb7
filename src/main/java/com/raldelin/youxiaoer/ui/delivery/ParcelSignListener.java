/*
 * Bridges the parcel row's sign action to the fragment's confirmation dialog, passing along the
 * row's adapter position.
 */
package com.raldelin.youxiaoer.ui.delivery;

import com.raldelin.youxiaoer.ui.item.OnItemClickListener;

class ParcelSignListener implements OnItemClickListener {
    final ParcelListFragment owner;

    ParcelSignListener(ParcelListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(int position) {
        owner.confirmSign(position);
    }
}

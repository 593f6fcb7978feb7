package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

/**
 * Forwards clicks on the location text to onButtonClick, which opens the send map.
 */
class LocationTextClickListener
    implements View.OnClickListener
{

    final GeneratedDeliveryListFragment owner;

    LocationTextClickListener(GeneratedDeliveryListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.onButtonClick(view);
    }

}

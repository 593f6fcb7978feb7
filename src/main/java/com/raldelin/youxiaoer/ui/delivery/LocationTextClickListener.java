/*
 * Click listener that hands the clicked view to the owning fragment's onButtonClick, where the
 * view id selects the action.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class LocationTextClickListener
    implements View.OnClickListener
{

    final DeliveryListFragment_ owner;

    LocationTextClickListener(DeliveryListFragment_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.onButtonClick(view);
    }

}

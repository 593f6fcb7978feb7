/*
 * Forwards the clear button's clicks; handleClick is shared with the back button, so the activity
 * must tell them apart by the view it gets.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Passes the clicked view unchanged to PickupHistoryActivity_.handleClick as well.
 */
class PickupHistoryClearClickListener implements View.OnClickListener {
    final PickupHistoryActivity_ activity;

    PickupHistoryClearClickListener(PickupHistoryActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}

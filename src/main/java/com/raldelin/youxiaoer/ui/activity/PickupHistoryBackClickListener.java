/*
 * Forwards the back button's clicks; handleClick is shared with the clear button, so
 * PickupHistoryActivity_ must tell them apart by the view.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Passes the clicked view unchanged to PickupHistoryActivity_.handleClick.
 */
class PickupHistoryBackClickListener implements View.OnClickListener {
    final PickupHistoryActivity_ activity;

    PickupHistoryBackClickListener(PickupHistoryActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}

/*
 * Forwards the back button's clicks on the shelf detail screen to
 * PickupShelfDetailActivity_.handleClick, passing the clicked view unchanged.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * All six listeners call the same handleClick; only the view argument tells the clicks apart.
 */
class PickupShelfBackClickListener implements View.OnClickListener {

    final PickupShelfDetailActivity_ activity;

    PickupShelfBackClickListener(PickupShelfDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleClick(v);
    }
}

/*
 * Forwards the express phone button's clicks; the other detail buttons call the same handleClick,
 * which must tell them apart by the view.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Passes the clicked view unchanged to PickupLockerDetailActivity_.handleClick.
 */
class PickupLockerExpressPhoneClickListener implements View.OnClickListener{
    final PickupLockerDetailActivity_ activity;

    PickupLockerExpressPhoneClickListener(PickupLockerDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}

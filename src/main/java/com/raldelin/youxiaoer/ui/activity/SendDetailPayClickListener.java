/*
 * Relays clicks on the pay view to SendDetailActivity_.handleClick and holds only the activity
 * reference set at construction.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Both listeners share handleClick; only the view tells the clicks apart.
 */
class SendDetailPayClickListener implements View.OnClickListener {

    final SendDetailActivity_ activity;

    SendDetailPayClickListener(SendDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleClick(view);
    }
}

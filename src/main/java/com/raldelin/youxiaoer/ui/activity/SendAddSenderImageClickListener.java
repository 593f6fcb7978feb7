/*
 * Passes clicks on the sender image view to SendAddActivity_.handleClick and keeps no state
 * besides the activity given at construction.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * The five listeners share handleClick; only the view tells the clicks apart.
 */
class SendAddSenderImageClickListener implements View.OnClickListener {

    final SendAddActivity_ activity;

    SendAddSenderImageClickListener(SendAddActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleClick(v);
    }
}

/*
 * Passes clicks on the submit view to SendAddActivity_.handleClick and keeps no state besides the
 * activity given at construction.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * The five listeners share handleClick; only the view tells the clicks apart.
 */
class SendAddSubmitClickListener implements View.OnClickListener {

    final SendAddActivity_ activity;

    SendAddSubmitClickListener(SendAddActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleClick(v);
    }
}

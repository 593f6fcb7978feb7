/*
 * Runs the history screen's refresh when the keyboard's search action is pressed and returns true
 * to consume the event. Any other editor action returns false and gets default handling.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PickupHistorySearchListener implements TextView.OnEditorActionListener {
    final PickupHistoryActivity activity;

    PickupHistorySearchListener(PickupHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.refresh();
            return true;
        }
        return false;
    }
}

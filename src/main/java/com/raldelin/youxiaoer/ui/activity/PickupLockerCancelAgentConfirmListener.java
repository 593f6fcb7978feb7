/*
 * Calls cancelAgent on the held activity; it ignores both the dialog and which, so it should be
 * attached only to the confirming button.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog handler that cancels the agent whichever button index it is attached to.
 */
class PickupLockerCancelAgentConfirmListener implements DialogInterface.OnClickListener {
    final PickupLockerDetailActivity activity;

    PickupLockerCancelAgentConfirmListener(PickupLockerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelAgent();
    }
}

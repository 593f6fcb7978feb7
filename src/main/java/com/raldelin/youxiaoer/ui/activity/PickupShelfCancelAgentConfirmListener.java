/*
 * Calls cancelAgent on the held activity with no check of which; the dialog must attach it only to
 * the button meant to confirm.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler; it ignores which button was pressed and always calls cancelAgent.
 */
class PickupShelfCancelAgentConfirmListener implements DialogInterface.OnClickListener {

    final PickupShelfDetailActivity activity;

    PickupShelfCancelAgentConfirmListener(PickupShelfDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.cancelAgent();
    }
}

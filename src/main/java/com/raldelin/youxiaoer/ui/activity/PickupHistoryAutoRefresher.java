/*
 * Runnable that starts the history screen's pull-to-refresh in code, which fires the layout's
 * refresh handler.
 */
package com.raldelin.youxiaoer.ui.activity;

class PickupHistoryAutoRefresher implements Runnable {
    final PickupHistoryActivity activity;

    PickupHistoryAutoRefresher(PickupHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}

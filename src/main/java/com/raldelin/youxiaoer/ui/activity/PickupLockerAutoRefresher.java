/*
 * Runnable that starts the locker detail screen's pull-to-refresh in code, firing the layout's
 * refresh handler.
 */
package com.raldelin.youxiaoer.ui.activity;

class PickupLockerAutoRefresher implements Runnable {
    final PickupLockerDetailActivity activity;

    PickupLockerAutoRefresher(PickupLockerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}

/*
 * Runnable that, when run, tells the pickup shelf detail activity's refreshLayout to begin an
 * automatic refresh.
 */
package com.raldelin.youxiaoer.ui.activity;

class PickupShelfRefresher implements Runnable {

    final PickupShelfDetailActivity activity;

    PickupShelfRefresher(PickupShelfDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}

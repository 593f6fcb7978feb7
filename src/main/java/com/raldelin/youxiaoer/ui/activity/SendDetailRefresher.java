/*
 * Runnable that, when run, makes SendDetailActivity's refreshLayout begin a refresh as though the
 * user had pulled it down.
 */
package com.raldelin.youxiaoer.ui.activity;

class SendDetailRefresher implements Runnable {

    final SendDetailActivity activity;

    SendDetailRefresher(SendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.autoRefresh();
    }
}

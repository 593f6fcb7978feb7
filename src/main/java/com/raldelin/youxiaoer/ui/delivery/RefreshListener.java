/*
 * Pull-to-refresh handler that routes the gesture into refreshData, the same delayed reload used
 * for search and startup.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final DeliveryListFragment fragment;
	
	RefreshListener(DeliveryListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.refreshData();
	}
}

package com.raldelin.youxiaoer.ui.delivery;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reruns the fragment's own refresh.
 */
class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

	final ParcelListFragment fragment;

	RefreshListener2(ParcelListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refresh();
	}
}

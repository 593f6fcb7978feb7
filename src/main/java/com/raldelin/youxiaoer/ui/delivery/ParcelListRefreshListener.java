/*
 * Forwards a swipe-to-refresh pull on the parcel list to the fragment's refresh method.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.support.v4.widget.SwipeRefreshLayout;

class ParcelListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final ParcelListFragment fragment;

	ParcelListRefreshListener(ParcelListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refresh();
	}
}

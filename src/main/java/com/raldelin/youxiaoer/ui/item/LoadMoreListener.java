package com.raldelin.youxiaoer.ui.item;

import com.raldelin.youxiaoer.ui.adapter.AssemblyAdapter;

/**
 * Receives the adapter that more data should be loaded into.
 */
public interface LoadMoreListener {
	public void onLoadMore(AssemblyAdapter adapter);
}

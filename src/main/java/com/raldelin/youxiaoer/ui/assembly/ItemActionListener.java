/*
 * Callback AssemblyAdapter uses when it binds its load-more row, and receives that adapter as its
 * argument.
 */
package com.raldelin.youxiaoer.ui.assembly;

import com.raldelin.youxiaoer.ui.adapter.AssemblyAdapter;

/**
 * Listener kept by BaseItemFactory; the load-more row asks it for the next page.
 */
public interface ItemActionListener {
	public void onLoadMore(AssemblyAdapter adapter);
}

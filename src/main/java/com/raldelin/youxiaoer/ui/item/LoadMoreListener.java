/*
 * Item action callback that receives the adapter whose list should load more entries.
 */
package com.raldelin.youxiaoer.ui.item;

import com.raldelin.youxiaoer.ui.adapter.AssemblyAdapter;
import com.raldelin.youxiaoer.ui.assembly.ItemActionListener;

public interface LoadMoreListener extends ItemActionListener {
	public void onLoadMore(AssemblyAdapter adapter);
}

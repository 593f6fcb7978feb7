/*
 * Passes a load-more listener up to BaseItemFactory and builds a LoadMoreItem tied to this factory
 * whenever a holder is requested.
 */
package com.raldelin.youxiaoer.ui.item;

import android.view.ViewGroup;

import com.raldelin.youxiaoer.ui.adapter.AssemblyItem;
import com.raldelin.youxiaoer.ui.adapter.BaseItemFactory;

public class LoadMoreItemFactory extends BaseItemFactory {
	public LoadMoreItemFactory(LoadMoreListener loadMoreListener) {
		super(loadMoreListener);
	}

	@Override
	public AssemblyItem createAssemblyItem(ViewGroup parent) {
		return new LoadMoreItem(parent, this);
	}
}

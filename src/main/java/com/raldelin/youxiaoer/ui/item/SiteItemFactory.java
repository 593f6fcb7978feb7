/*
 * Creates SiteViewHolder rows for items that are Site instances. It keeps the context and the
 * click listener that the holders read through the factory they are given.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.view.ViewGroup;

import com.raldelin.youxiaoer.bean.Site;

/**
 * Item factory for Site rows; taps are passed on by position to itemClickListener when one is set.
 */
public class SiteItemFactory extends AssemblyItemFactory<SiteViewHolder> {

	/**
	 * This is null until setOnItemClickListener is called. It is package-private so holders in
	 * this package can read it.
	 */
	OnItemClickListener itemClickListener;
	Context context;

	public SiteItemFactory(Context context) {
		this.context = context;
	}

	@Override
	public SiteViewHolder createAssemblyItem(ViewGroup parent) {
		return new SiteViewHolder(this, parent, this);
	}

	@Override
	public boolean isTarget(Object item) {
		return item instanceof Site;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}

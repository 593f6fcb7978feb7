/*
 * Claims Pickup entries and builds PickupItem rows, holding the context and the row-click and sign
 * listeners that those rows call. It also tracks the swipe layouts that are currently open, so
 * that opening one row can first close the others through closeOpenedSwipeItemLayoutWithAnim.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.view.ViewGroup;

import com.raldelin.youxiaoer.bean.Pickup;
import com.raldelin.youxiaoer.widget.BGASwipeItemLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PickupItemFactory extends AssemblyItemFactory<PickupItem> {
	Context context;
	OnItemClickListener signListener;
	OnItemClickListener itemClickListener;
	/**
	 * Filled and emptied by PickupSwipeDelegate; after each open it holds only the layout that
	 * just opened.
	 */
	List<BGASwipeItemLayout> openedLayouts;

	public PickupItemFactory(Context context) {
		openedLayouts = new ArrayList<BGASwipeItemLayout>();
		this.context = context;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setOnItemSignListener(OnItemClickListener signListener) {
		this.signListener = signListener;
	}

	public void closeOpenedSwipeItemLayoutWithAnim() {
		// Each tracked layout is asked to close with its animation before the list is emptied.
		for (Iterator<BGASwipeItemLayout> iterator = openedLayouts.iterator(); iterator.hasNext(); ) {
			BGASwipeItemLayout layout = iterator.next();
			layout.closeWithAnim();
		}
		openedLayouts.clear();
	}

	@Override
	public boolean isTarget(Object itemData) {
		return itemData instanceof Pickup;
	}

	@Override
	public PickupItem createAssemblyItem(ViewGroup parent) {
		return new PickupItem(this, parent, this);
	}
}

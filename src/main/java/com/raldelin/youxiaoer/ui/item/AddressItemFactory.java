/*
 * Creates AddressViewHolder rows for every Address in an AssemblyAdapter. It also holds state
 * those rows share: the activity, the delete listener, the fromSelect mode and the swipe rows that
 * are currently open.
 */
package com.raldelin.youxiaoer.ui.item;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.raldelin.youxiaoer.bean.Address;
import com.raldelin.youxiaoer.widget.BGASwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Item factory for Address rows; it tracks the swipe rows currently open so they can all be closed
 * together.
 */
public class AddressItemFactory extends AssemblyItemFactory<AddressViewHolder> {

	Context context;
	Activity activity;
	OnItemActionListener deleteListener;
	/**
	 * closeOpenedSwipeItemLayoutWithAnim closes every row in this list and then empties it.
	 */
	List<BGASwipeItemLayout> swipeItemLayouts = new ArrayList<>();
	/**
	 * When true, tapping a row hands the address back to the calling activity instead of opening
	 * the editor.
	 */
	boolean fromSelect = false;

	public AddressItemFactory(Context context){
		this.context = context;
		// The context must be an Activity, otherwise this cast throws.
		this.activity = (Activity)context;
	}
	
	@Override
	public AddressViewHolder createAssemblyItem(ViewGroup parent) {
		return new AddressViewHolder(this, parent, this);
	}

	public void setFromSelect(boolean fromSelect) {
		this.fromSelect = fromSelect;
	}

	@Override
	public boolean isTarget(Object item) {
		// Any Address matches, so this factory takes every Address row unless a factory added
		// earlier claims it first.
		return item instanceof Address;
	}

	public void closeOpenedSwipeItemLayoutWithAnim() {
		for (BGASwipeItemLayout swipeItemLayout : swipeItemLayouts) {
			swipeItemLayout.closeWithAnim();
		}
		// Emptied after closing, so the list holds only rows opened afterwards.
		swipeItemLayouts.clear();
	}

	/**
	 * Stored for the rows to use; the row code decides when it is called.
	 */
	public void setItemDeleteListener(OnItemActionListener deleteListener) {
		this.deleteListener = deleteListener;
	}
}

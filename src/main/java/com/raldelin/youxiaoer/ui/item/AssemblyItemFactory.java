/*
 * Base for factories that decide through isTarget whether a list entry is theirs and build its
 * holder through createAssemblyItem. The adapter and item type are set from outside and only
 * stored here.
 */
package com.raldelin.youxiaoer.ui.item;

import android.view.ViewGroup;

import com.raldelin.youxiaoer.ui.adapter.AssemblyAdapter;

public abstract class AssemblyItemFactory<ITEM extends ItemHolder> {
	public AssemblyAdapter adapter;
	protected int itemType;
	
	public void setAdapter(AssemblyAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * Returns true when this factory should build the row for the given entry.
	 */
	public abstract boolean isTarget(Object itemData);

	public abstract ITEM createAssemblyItem(ViewGroup parent);
	
	public AssemblyAdapter getAdapter() {
		return adapter;
	}
	
	public int getItemType() {
		return itemType;
	}

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

/*
 * Base row holder whose constructor calls findViews and then onConfigViews once per row, while
 * setData runs on every bind. setData stores the item for getData before handing it to onSetData.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of the assembly list: finds and configures its views once, then binds data on
 * every setData.
 */
public abstract class ItemHolder extends RecyclerView.ViewHolder {
	protected AssemblyItemFactory itemFactory;
	private Object data;

	public ItemHolder(View itemView, AssemblyItemFactory itemFactory) {
		super(itemView);
		this.itemFactory = itemFactory;
		// This runs inside the superclass constructor, before a subclass's own field initialisers.
		// A subclass field given an initialiser would overwrite whatever findViews stored in it.
		findViews(itemView);
		onConfigViews(itemView.getContext());
	}

	protected abstract void findViews(View view);

	protected abstract void onConfigViews(Context context);

	protected abstract void onSetData(int position, Object data);

	public Object getData() {
		return data;
	}

	public void setData(int position, Object data) {
		// The item is stored before onSetData so that getData already returns the new item inside
		// onSetData.
		this.data = data;
		onSetData(position, data);
	}
}

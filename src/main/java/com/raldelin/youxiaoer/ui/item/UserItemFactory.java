/*
 * Creates UserItem rows for User items. The context and the click listener are package-private
 * fields that the rows, given this factory, can read.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.view.ViewGroup;

import com.raldelin.youxiaoer.bean.User;

/**
 * Item factory for User rows; isTarget limits this row type to User items.
 */
public class UserItemFactory extends AssemblyItemFactory<UserItem> {

	Context context;
	/**
	 * This stays null until setOnItemClickListener is called, and a later call replaces the
	 * earlier listener.
	 */
	OnItemClickListener itemClickListener;

	public UserItemFactory(Context context) {
		this.context = context;
	}

	@Override
	public UserItem createAssemblyItem(ViewGroup parent) {
		return new UserItem(this, parent, this);
	}

	@Override
	public boolean isTarget(Object item) {
		return item instanceof User;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}

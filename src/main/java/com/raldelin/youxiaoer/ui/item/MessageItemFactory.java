/*
 * Claims every Message entry and builds a MessageItem for it, keeping the context given at
 * construction.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.view.ViewGroup;

import com.raldelin.youxiaoer.bean.Message;

public class MessageItemFactory extends AssemblyItemFactory<MessageItem> {
	Context context;

	public MessageItemFactory(Context context) {
		this.context = context;
	}

	@Override
	public boolean isTarget(Object itemData) {
		return itemData instanceof Message;
	}

	@Override
	public MessageItem createAssemblyItem(ViewGroup parent) {
		// The factory itself fills both the factory and the adapter parameters.
		return new MessageItem(this, parent, this);
	}
}

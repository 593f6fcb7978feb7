/*
 * Passes a tap on an address row's content to AddressViewHolder.openAddress, which either returns
 * the address to the caller or opens it for editing.
 */
package com.raldelin.youxiaoer.ui.item;

import android.view.View;

class AddressContentClickListener implements View.OnClickListener {

	final AddressViewHolder holder;

	AddressContentClickListener(AddressViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.openAddress();
	}
}

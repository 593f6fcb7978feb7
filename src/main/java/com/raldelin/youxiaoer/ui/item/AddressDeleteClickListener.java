/*
 * Reports a tap on an address row's delete button to the adapter's deleteListener with the row
 * position. Nothing happens when no listener is set.
 */
package com.raldelin.youxiaoer.ui.item;

import android.view.View;

class AddressDeleteClickListener implements View.OnClickListener {

	final AddressViewHolder holder;

	AddressDeleteClickListener(AddressViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.adapter.deleteListener != null) {
			holder.adapter.deleteListener.onClick(holder.getPosition());
		}
	}
}

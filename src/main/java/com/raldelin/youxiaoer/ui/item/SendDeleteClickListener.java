/*
 * Passes a tap on a send row's delete button, with the row position, to the adapter's
 * deleteListener if one is set.
 */
package com.raldelin.youxiaoer.ui.item;

import android.view.View;

class SendDeleteClickListener implements View.OnClickListener {

	final SendViewHolder holder;

	SendDeleteClickListener(SendViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.adapter.deleteListener != null) {
			holder.adapter.deleteListener.onClick(holder.getPosition());
		}
	}
}

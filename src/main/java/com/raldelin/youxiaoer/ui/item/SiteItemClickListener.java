/*
 * Forwards a tap on a site row, with the row position, to the adapter's itemClickListener. When no
 * listener is set, the tap does nothing.
 */
package com.raldelin.youxiaoer.ui.item;

import android.view.View;

class SiteItemClickListener implements View.OnClickListener {

	final SiteViewHolder holder;

	SiteItemClickListener(SiteViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.adapter.itemClickListener != null) {
			holder.adapter.itemClickListener.onClick(holder.getPosition());
		}
	}
}

/*
 * Closes any open swipe item, then opens SendDetailActivity_ for the row's Send by its id. The
 * activity is started from the adapter's fragment with request code 2, so that fragment receives
 * the result.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.raldelin.youxiaoer.bean.Send;
import com.raldelin.youxiaoer.ui.activity.SendDetailActivity_;

class SendDetailClickListener implements View.OnClickListener {

	final SendViewHolder holder;
	final Context context;

	SendDetailClickListener(SendViewHolder holder, Context context) {
		this.holder = holder;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		holder.adapter.closeOpenedSwipeItemLayoutWithAnim();
		Send send = (Send) holder.getData();
		Intent intent = new Intent(context, SendDetailActivity_.class);
		intent.putExtra("id", send.getId());
		holder.adapter.fragment.startActivityForResult(intent, 2);
	}
}

/*
 * Opens AddressEditActivity for the row's address from the adapter's activity with request code 0.
 * It first closes any open swipe item so the row does not stay slid open behind the edit screen.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.raldelin.youxiaoer.bean.Address;
import com.raldelin.youxiaoer.ui.activity.AddressEditActivity;

class AddressEditClickListener implements View.OnClickListener {

	final AddressViewHolder holder;
	final Context context;

	AddressEditClickListener(AddressViewHolder holder, Context context) {
		this.holder = holder;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		holder.adapter.closeOpenedSwipeItemLayoutWithAnim();
		Intent intent = new Intent(context, AddressEditActivity.class);
		Address address = (Address) holder.getData();
		intent.putExtra("address", address);
		holder.adapter.activity.startActivityForResult(intent, 0);
	}
}

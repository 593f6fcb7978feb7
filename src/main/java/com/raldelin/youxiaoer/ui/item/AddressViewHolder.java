/*
 * Binds an Address to an inflated item_address row and wires up the row's controls. A tap on the
 * content picks or edits the address, the edit and delete buttons go to their own listeners, and
 * the swipe layout reports opening and closing to the adapter. onConfigViews and onSetData use the
 * view fields that findViews sets, so findViews has to run first.
 */
package com.raldelin.youxiaoer.ui.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Address;
import com.raldelin.youxiaoer.ui.activity.AddressEditActivity;
import com.raldelin.youxiaoer.ui.activity.SendAddActivity_;
import com.raldelin.youxiaoer.widget.BGASwipeItemLayout;

public class AddressViewHolder extends ItemHolder {

	private TextView  nameView;
	private TextView  mobileView;
	private TextView  addressView;
	private TextView editView;
	private RelativeLayout contentView;
	private TextView deleteView;
	private BGASwipeItemLayout swipeLayout;

	/**
	 * The factory this row belongs to; its listeners read the factory's activity, context, select
	 * flag, delete listener and swipeItemLayouts.
	 */
	final AddressItemFactory adapter;

	/**
	 * adapter and factory are separate parameters: only factory is handed to ItemHolder, and the
	 * listeners use adapter.
	 */
	protected AddressViewHolder(AddressItemFactory adapter, ViewGroup parent, AddressItemFactory factory) {
		super(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_address, parent, false), factory);
		this.adapter = adapter;
	}

	@Override
	protected void findViews(View container) {
		contentView = (RelativeLayout) container.findViewById(R.id.item_content);
		nameView = (TextView) container.findViewById(R.id.item_name);
		mobileView = (TextView) container.findViewById(R.id.item_mobile);
		addressView = (TextView) container.findViewById(R.id.item_address);
		editView = (TextView) container.findViewById(R.id.item_edit);
		deleteView = (TextView) container.findViewById(R.id.item_delete);
		swipeLayout = (BGASwipeItemLayout) container.findViewById(R.id.swipe_view);
	}

	@Override
	protected void onConfigViews(Context context) {
		contentView.setOnClickListener(new AddressContentClickListener(this));
		// Each control gets a listener object that keeps this holder and reads the current
		// position or data only when it fires.
		swipeLayout.setDelegate(new AddressSwipeDelegate(this));
		deleteView.setOnClickListener(new AddressDeleteClickListener(this));
		editView.setOnClickListener(new AddressEditClickListener(this, context));
	}

	@Override
	protected void onSetData(int position, Object item) {
		bindAddress(position, (Address) item);
	}

	/**
	 * Shows the contact name from getTouch together with the mobile number and the address text.
	 */
	protected void bindAddress(int position, Address data) {
		nameView.setText(data.getTouch());
		mobileView.setText(data.getMobile());
		addressView.setText(data.getAddress());
	}

	final void openAddress() {
		// In select mode the chosen address is returned to the caller, otherwise it is opened for editing
		if (adapter.fromSelect) {
			Address address = (Address) getData();
			Intent data = new Intent(adapter.activity, SendAddActivity_.class);
			data.putExtra("address", address);
			// The chosen address goes back as RESULT_OK in the "address" extra before finish, so
			// the screen that started this list with startActivityForResult receives it.
			adapter.activity.setResult(Activity.RESULT_OK, data);
			adapter.activity.finish();
		} else {
			// The swipe item is closed first so the row is not left slid open when the user comes
			// back from the edit screen.
			adapter.closeOpenedSwipeItemLayoutWithAnim();
			Intent intent = new Intent(adapter.context, AddressEditActivity.class);
			Address address = (Address) getData();
			intent.putExtra("address", address);
			adapter.activity.startActivityForResult(intent, 0);
		}
	}
}

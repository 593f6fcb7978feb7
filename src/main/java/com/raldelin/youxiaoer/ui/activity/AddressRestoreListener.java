/*
 * Negative button of the area picker. It blanks the area field when no city is chosen. Then, when
 * an existing address is being edited, it puts that address's province, city and district back,
 * undoing the picks made in the dialog.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

class AddressRestoreListener implements DialogInterface.OnClickListener {

	final AddressEditActivity activity;

	AddressRestoreListener(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//恢复省市区指定
		if (activity.city == null) {
			activity.areaEdit.setText("");
		}
		//=================修改地址时,初始化省市区信息
		if (activity.address != null) {
			activity.province = activity.address.getProvince();
			activity.city = activity.address.getCity();
			activity.district = activity.address.getDistrict();
		}
	}
}

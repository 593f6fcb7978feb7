/*
 * Positive button of the area picker. It writes province, city and optional district names into
 * the area field with no separators. When province and city share a name, that name appears once:
 * "Beijing", "Beijing", "Haidian" gives "BeijingHaidian". The field is blanked while
 * districtLoadState is 0, or when province or city is missing.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

class AddressConfirmListener implements DialogInterface.OnClickListener {

	final AddressEditActivity activity;

	AddressConfirmListener(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//确定省市区指定
		if (activity.districtLoadState == 0) {
			activity.areaEdit.setText("");
		} else {
			if (activity.province != null && activity.city != null) {
				String areaName = activity.province.getName() + activity.city.getName();
				if (activity.province.getName().equals(activity.city.getName())) {
					areaName = activity.province.getName();
				}
				if (activity.district != null) {
					areaName += activity.district.getName();
				}
				activity.areaEdit.setText(areaName);
			} else {
				activity.areaEdit.setText("");
			}
		}
	}
}

/*
 * Records the district picked in the address editor's spinner. A null item keeps the previous
 * choice, and the confirm dialog appends this district's name to the area text.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.raldelin.youxiaoer.bean.Area;

class AddressDistrictSelectedListener implements AdapterView.OnItemSelectedListener {

	final AddressEditActivity activity;

	AddressDistrictSelectedListener(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
		Object districtObj = adapterView.getAdapter().getItem(index);
		if (districtObj != null) {
			activity.district = (Area) districtObj;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}

/*
 * Reacts to a city choice in the address editor. It records the city, drops the chosen district,
 * gives the district spinner a new empty adapter, and asks the activity to load that city's
 * districts. A city with an empty id only updates the city field and starts no load.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.raldelin.youxiaoer.bean.Area;
import com.raldelin.youxiaoer.ui.adapter.AreaAdapter;

import java.util.ArrayList;

class AddressCitySelectedListener implements AdapterView.OnItemSelectedListener {

	final AddressEditActivity activity;

	AddressCitySelectedListener(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
		Object cityObj = adapterView.getAdapter().getItem(index);
		if (cityObj != null) {
			activity.city = (Area) cityObj;
			if (!TextUtils.isEmpty(activity.city.getId())) {
				activity.district = null;
				// A new list and adapter replace the old ones, so the district spinner shows
				// nothing until the load returns.
				activity.districts = new ArrayList<Area>();
				activity.districtAdapter = new AreaAdapter(activity.activityContext, activity.districts);
				activity.districtSpinner.setAdapter(activity.districtAdapter);
				// With districtLoadState at 0 the confirm dialog clears the area text, so a district
				// list is loading with no area chosen.
				activity.districtLoadState = 0;
				activity.loadChildAreas(activity.city.getId(), "district");
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}

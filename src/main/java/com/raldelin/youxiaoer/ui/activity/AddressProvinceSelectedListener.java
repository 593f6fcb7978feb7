/*
 * Reacts to a province choice in the address editor. It records the province, drops the chosen
 * city and district, resets both lower spinners to empty adapters, and asks the activity to load
 * that province's cities. A province with an empty id only updates the province field and starts
 * no load.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.raldelin.youxiaoer.bean.Area;
import com.raldelin.youxiaoer.ui.adapter.AreaAdapter;

import java.util.ArrayList;

class AddressProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	final AddressEditActivity activity;

	AddressProvinceSelectedListener(AddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
		Object provinceObj = adapterView.getAdapter().getItem(index);
		if (provinceObj != null) {
			activity.province = (Area) provinceObj;
			if (!TextUtils.isEmpty(activity.province.getId())) {
				// With city reset to null, the confirm dialog blanks the area text until a new
				// city is picked, since it needs both province and city.
				activity.city = null;
				activity.district = null;
				// Fresh empty lists blank both lower spinners until the city request returns.
				activity.cities = new ArrayList<Area>();
				activity.cityAdapter = new AreaAdapter(activity.activityContext, activity.cities);
				activity.citySpinner.setAdapter(activity.cityAdapter);
				activity.districts = new ArrayList<Area>();
				activity.districtAdapter = new AreaAdapter(activity.activityContext, activity.districts);
				activity.districtSpinner.setAdapter(activity.districtAdapter);
				activity.loadChildAreas(activity.province.getId(), "city");
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}

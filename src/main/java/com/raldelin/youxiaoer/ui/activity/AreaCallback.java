/*
 * Loads the city or district list for the address editor's spinners, chosen by the areaType given
 * at construction. A JSON object reply with a non-empty message is toasted. Otherwise its data
 * array is parsed into Area items, stored on the activity, wrapped in a new AreaAdapter and set on
 * the matching spinner. onFinish reports district loading through the activity's shared
 * districtLoadState field.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.Area;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.ui.adapter.AreaAdapter;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class AreaCallback extends BaseCallback {
	
	final AddressEditActivity activity;
	/**
	 * "city" selects the city branch in onSuccess; any other value, including null, goes to the
	 * district branch, while onFinish reacts only to exactly "district".
	 */
	final String areaType;
	
	AreaCallback(AddressEditActivity activity, Context context, String areaType) {
		super(context);
		this.activity = activity;
		this.areaType = areaType;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		// Only a district request sets districtLoadState to 1. A city request leaves it as it was.
		if ("district".equals(areaType))
			activity.districtLoadState = 1;
	}

	@Override
	public void onSuccess(String responseString) {
		try {
			Object result = new JSONTokener(responseString).nextValue();
			if (result instanceof JSONObject) {
				SimpleResponse response = JSON.parseObject(responseString, SimpleResponse.class);
				String message = response.getMessage();
				if (!TextUtils.isEmpty(message)) {
					T.showShort(context, message);
				} else {
					JSONArray data = ((JSONObject)result).optJSONArray("data");
					// A reply with no data key, or a data value that is not an array, leaves the
					// lists and spinners unchanged.
					if (data != null) {
						if ("city".equals(areaType)) {
							activity.cities = JSON.parseArray(data.toString(), Area.class);
							// An empty parsed list keeps the previous adapter on the spinner,
							// though activity.cities now refers to the empty list.
							if (activity.cities != null && activity.cities.size() > 0) {
								activity.cityAdapter = new AreaAdapter(context, activity.cities);
								activity.citySpinner.setAdapter(activity.cityAdapter);
							}
						} else {
							activity.districts = JSON.parseArray(data.toString(), Area.class);
							if (activity.districts != null && activity.districts.size() > 0) {
								activity.districtAdapter = new AreaAdapter(context, activity.districts);
								activity.districtSpinner.setAdapter(activity.districtAdapter);
							}
						}
						
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(Response response, Exception error) {
	}

}

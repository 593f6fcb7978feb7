/*
 * Callback for the province list request of the address editor. It peeks at the body's top-level
 * JSON value and acts only when it is an object. If the object carries a non-empty message, that
 * message is shown as a toast. Otherwise the "data" array is parsed into Area objects, stored as
 * the activity's provinces, and shown in the province spinner. Start, finish and failure do
 * nothing.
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

class AddressAreasCallback extends BaseCallback {

	final AddressEditActivity activity;

	AddressAreasCallback(AddressEditActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(String response) {
		try {
			// JSONTokener reads just the top-level value, so a bare array or string body is
			// skipped before fastjson parses the whole body as a SimpleResponse.
			Object json = new JSONTokener(response).nextValue();
			if (json instanceof JSONObject) {
				SimpleResponse result = JSON.parseObject(response, SimpleResponse.class);
				String message = result.getMessage();
				if (!TextUtils.isEmpty(message)) {
					T.showShort(context, message);
				} else {
					JSONArray array = ((JSONObject) json).optJSONArray("data");
					if (array != null) {
						activity.provinces = JSON.parseArray(array.toString(), Area.class);
						// An empty or unparsable list leaves the spinner's previous adapter in
						// place, though provinces itself is still overwritten.
						if (activity.provinces != null && activity.provinces.size() > 0) {
							activity.provinceSpinner.setAdapter(new AreaAdapter(context, activity.provinces));
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(Response response, Exception exception) {

	}
}

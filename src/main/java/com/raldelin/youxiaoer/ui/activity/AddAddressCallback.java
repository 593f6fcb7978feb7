/*
 * Handles the reply to an add-address request made from AddressEditActivity: onStart and onFinish
 * show and hide that activity's loading dialog, and onSuccess reads the JSON reply. A non-empty
 * message field is shown as a toast and the screen stays open. An empty one counts as success, so
 * the activity returns RESULT_OK and closes.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class AddAddressCallback extends BaseCallback {

    final AddressEditActivity activity;
    
    AddAddressCallback(AddressEditActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

	@Override
	public void onFailed(Response response, Exception error) {
	}

	@Override
    public void onFinish() {
		activity.hideLoadingDialog();
    }

	@Override
    public void onStart() {
    	activity.showLoadingDialog();
    }

	@Override
    public void onSuccess(String responseString) {
    	try {
			// nextValue checks the top-level shape first, so a reply that is a JSON array or a
			// bare value is ignored without a toast; only an object is parsed into SimpleResponse.
			Object result = new JSONTokener(responseString).nextValue();
			if (result instanceof JSONObject) {
				SimpleResponse response = JSON.parseObject(responseString, SimpleResponse.class);
				String message = response.getMessage();
				if (!TextUtils.isEmpty(message)) {
					T.showShort(context, message);
				} else {
					T.showShort(context, "添加成功");
					Intent intent = new Intent(context, AddressListActivity_.class);
					// The result is set before closeActivity is called so it is already attached
					// when the screen closes.
					activity.setResult(Activity.RESULT_OK, intent);
					activity.closeActivity();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace(); 
		}
    }

}

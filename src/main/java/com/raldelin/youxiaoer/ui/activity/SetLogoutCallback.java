/*
 * Logout response callback for the settings screen. onFinish does the local logout: it clears the
 * stored session, stops Baidu push so the device is unbound, closes all activities through App,
 * opens the login screen and closes the settings screen. onSuccess parses the body but changes no
 * state, so the logout does not depend on what the server returns.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.App;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class SetLogoutCallback extends BaseCallback {

	final SetActivity activity;

	SetLogoutCallback(SetActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		UserStore.setLogout(context);
		//百度推送---退出登录后取消绑定
		PushManager.stopWork(context);
		App.getInstance().finishAllActivity();
		// The login screen is started from the settings activity after the others are finished,
		// and only then is this activity closed.
		activity.startActivity(new Intent(context, LoginActivity_.class));
		activity.closeActivity();
	}

	@Override
	public void onSuccess(String response) {
		try {
			Object json = new JSONTokener(response).nextValue();
			if (json instanceof JSONObject) {
				SimpleResponse result = JSON.parseObject(response, SimpleResponse.class);
				result.isSuccess();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(Response response, Exception exception) {

	}

	@Override
	public void onStart() {

	}
}

/*
 * Handles the reply to one row's sign-off request in ParcelListFragment; only onSuccess acts,
 * while start, finish and failure do nothing. The body is read twice. JSONTokener checks the
 * top-level type, then fastjson maps the object into SimpleResponse to get its message. On success
 * the row leaves both the fragment's pickups list and the adapter.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles the reply to a sign-off request for one row; the row at position is removed only when
 * the reply carries no message.
 */
class SignInCallback extends BaseCallback {

	final ParcelListFragment fragment;
	/**
	 * Adapter position of the row that was signed off, captured when the request was made.
	 */
	final int position;

	SignInCallback(ParcelListFragment fragment, Context context, int position) {
		super(context);
		this.fragment = fragment;
		this.position = position;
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
			// Only a JSON object body is handled; an array or bare value is ignored without any
			// feedback.
			Object jsonTokener = new JSONTokener(response).nextValue();
			if(jsonTokener instanceof JSONObject){
				SimpleResponse simpleResponse = JSON.parseObject(response, SimpleResponse.class);
				String message = simpleResponse.getMessage();
				// A non-empty message counts as a refusal, so the row stays in the list.
				if(!TextUtils.isEmpty(message)){
					T.showShort(context, message);
				} else {
					// A fixed success toast is shown before the row is removed.
					T.showShort(context, "确认签收成功");
					// The item is looked up before removeItem, so pickups drops the same object.
					// Position must still point at that row, because both calls use it.
					fragment.pickups.remove(fragment.adapter.getItem(position));
					fragment.adapter.removeItem(position);
				}
			}
		} catch (JSONException e) {
			// A malformed body is only printed, so the user gets no toast and the row stays.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(Response response, Exception e) {

	}
}

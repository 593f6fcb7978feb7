/*
 * Applies a page of delivery orders from the list request to the fragment. onSuccess parses a JSON
 * object reply, and a non-empty message is toasted. Otherwise the data array becomes Send items,
 * sends is cleared on page 0 and then appended to, loadedCount is set, and updateList redraws.
 * onFinish stops the pull-to-refresh spinner.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.Send;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class SendListCallback extends BaseCallback {
	
	final DeliveryListFragment fragment;
	
	SendListCallback(DeliveryListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		fragment.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onSuccess(String responseString) {
		try {
			Object result = new JSONTokener(responseString).nextValue();
			if (result instanceof JSONObject) {
				SimpleResponse message = JSON.parseObject(responseString,
						SimpleResponse.class);
				String error = message.getMessage();
				if (!TextUtils.isEmpty(error)) {
					T.showShort(context, error);
				} else {
					JSONArray data = ((JSONObject) result).optJSONArray("data");
					List<Send> newSends = new ArrayList<Send>();
					// A reply without a data array counts as zero orders: on page 0 the list
					// empties and updateList shows emptyView, while on later pages updateList
					// calls loadMoreEnd.
					if (data == null) {
						fragment.loadedCount = newSends.size();
						if (fragment.page == 0) {
							fragment.sends.clear();
						}
						fragment.updateList();
					} else {
						newSends = JSON.parseArray(data.toString(), Send.class);
						// If parsing yields null, nothing changes and updateList is not called.
						if (newSends != null) {
							fragment.loadedCount = newSends.size();
							// Clearing only on page 0 makes a refresh replace the list while later
							// pages append, e.g. 10 then 4 orders give 14.
							if (fragment.page == 0) {
								fragment.sends.clear();
							}
							fragment.sends.addAll(newSends);
							fragment.updateList();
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

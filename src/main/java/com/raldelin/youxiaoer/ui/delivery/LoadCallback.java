/*
 * Handles the reply to a paged parcel list request for a ParcelListFragment. If the reply is a
 * JSON object with a non-empty message, the message goes to T.showShort. Otherwise the object's
 * data array is parsed into Pickup items, which replace the fragment's list on page 0 or are
 * appended on later pages, and then the adapter is set up again. onFinish stops the fragment's
 * swipe refresh spinner.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.Pickup;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class LoadCallback extends BaseCallback {

	/**
	 * Shared with the fragment: this callback writes its lastPageCount and pickups and reads
	 * pageIndex to decide between replacing and appending.
	 */
	final ParcelListFragment fragment;

	LoadCallback(ParcelListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		// Clears the refresh spinner the fragment shows while a load is running.
		fragment.swipeRefresh.setRefreshing(false);
	}

	@Override
	public void onSuccess(String response) {
		try {
			// nextValue reads only the top-level JSON value, so a reply that is an array, string
			// or number falls past the instanceof check and is ignored without error.
			Object jsonTokener = new JSONTokener(response).nextValue();
			if(jsonTokener instanceof JSONObject){
				SimpleResponse simpleResponse = JSON.parseObject(response, SimpleResponse.class);
				String message = simpleResponse.getMessage();
				if(!TextUtils.isEmpty(message)){
					T.showShort(context, message);
				} else {
					JSONArray data = ((JSONObject) jsonTokener).optJSONArray("data");
					List<Pickup> pickupList = new ArrayList<>();
					// A missing data array counts as an empty page: lastPageCount becomes 0 and,
					// on page 0, the list is emptied before the adapter is set up.
					if (data == null) {
						// 设置加载到的数据条数
						fragment.lastPageCount = pickupList.size();
						// 判断是否是第一页，如果是就清空集合
						if (fragment.pageIndex == 0) {
							fragment.pickups.clear();
						}
						fragment.setupAdapter();
					} else {
						List<Pickup> pickups = JSON.parseArray(data.toString(), Pickup.class);
						// If parseArray yields null, the fragment's list, lastPageCount and
						// adapter stay as they were.
						if (pickups != null) {
							fragment.lastPageCount = pickups.size();
							if (fragment.pageIndex == 0) {
								fragment.pickups.clear();
							}
							fragment.pickups.addAll(pickups);
							fragment.setupAdapter();
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(Response response, Exception e) {

	}
}

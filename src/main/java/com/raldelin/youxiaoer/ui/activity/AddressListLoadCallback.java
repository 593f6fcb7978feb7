/*
 * Receives a page of the address list requested by AddressListActivity and merges it into the
 * activity's shared fields. On a JSON object reply with an empty message, the data array is parsed
 * into Address beans and fetchedCount is set to the page size. The list is cleared when pageNumber
 * is 0, the page is appended, and setupAdapter rebuilds the view. A non-empty message is only
 * toasted. onFinish stops the refresh spinner whatever the outcome.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.Address;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class AddressListLoadCallback extends BaseCallback {
  private final AddressListActivity activity;

  AddressListLoadCallback(AddressListActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onFinish() {
    activity.refreshLayout.setRefreshing(false);
  }

  @Override
  public void onSuccess(String content) {
    try {
      Object json = new JSONTokener(content).nextValue();

      if (json instanceof JSONObject) {
        SimpleResponse response = JSON.parseObject(content, SimpleResponse.class);
        String message = response.getMessage();
        if (!TextUtils.isEmpty(message)) {
          T.showShort(context, message);
        } else {
          // optJSONArray gives null when data is missing or is not an array, which leads into the
          // branch below.
          JSONArray addressListJson = ((JSONObject) json).optJSONArray("data");

          List<Address> addressList = new ArrayList<>();

          // Treated as an empty page: fetchedCount becomes 0, so a first page (pageNumber 0) ends
          // as an empty list.
          if (addressListJson == null) {   // 一个有效地址也没有
            activity.fetchedCount = addressList.size();
            if (activity.pageNumber == 0) {
              activity.addresses.clear();
            }
            activity.addresses.addAll(addressList);
            activity.setupAdapter();
          } else {
            addressList = JSON.parseArray(addressListJson.toString(), Address.class);
            // If parseArray yields null, nothing is touched, and the previous list and counts stay
            // as they were.
            if (addressList != null) {
              activity.fetchedCount = addressList.size();
              if (activity.pageNumber == 0) {
                activity.addresses.clear();
              }
              activity.addresses.addAll(addressList);
              activity.setupAdapter();
            }
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailed(Response response, Exception ex) {

  }
}

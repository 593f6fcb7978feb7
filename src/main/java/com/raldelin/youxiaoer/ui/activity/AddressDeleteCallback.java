/*
 * Handles the server reply to an address delete started from AddressListActivity for one list
 * position. Only onSuccess does any work. A JSON object reply is mapped to SimpleResponse, and a
 * non-empty message is shown as a toast while the list is left untouched. An empty message counts
 * as success: the fixed success toast is shown, the item at the stored position is removed from
 * the adapter, and the list is refreshed.
 */
package com.raldelin.youxiaoer.ui.activity;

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

class AddressDeleteCallback extends BaseCallback {
  private final AddressListActivity activity;
  private final int position;

  AddressDeleteCallback(AddressListActivity activity, Context applicationContext, int position) {
    super(applicationContext);
    this.activity  = activity;
    this.position = position;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onFailed(Response response, Exception ex) {
  }

  @Override
  public void onFinish() {
  }

  @Override
  public void onSuccess(String content) {
    try {
      // Reads only the first JSON value, so an array or plain-text reply is ignored rather than
      // parsed; malformed text ends in the catch.
      Object json = new JSONTokener(content).nextValue();

      if (json instanceof JSONObject) {
        SimpleResponse response = JSON.parseObject(content, SimpleResponse.class);
        String message = response.getMessage();
        if (!TextUtils.isEmpty(message)) {
          T.showShort(context, message);
        } else {
          T.showShort(context, "删除成功");
          activity.adapter.removeItem(position);
          activity.refresh();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}

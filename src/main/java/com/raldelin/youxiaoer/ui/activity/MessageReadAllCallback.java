/*
 * Handles the reply to a mark-all-read request, with the activity's loading dialog shown from
 * onStart to onFinish. A non-empty message in the reply takes priority and goes to T.showShort.
 * Otherwise, a "success" value of true calls autoRefresh to reload the list, and anything else
 * produces a failure text.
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

class MessageReadAllCallback extends BaseCallback {
   final MessageListActivity activity;

   MessageReadAllCallback(MessageListActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public void onStart() {
      this.activity.showLoadingDialog();
   }

   @Override
   public void onFinish() {
      this.activity.hideLoadingDialog();
   }

   @Override
   public void onSuccess(String text) {
      try {
         Object json = (new JSONTokener(text)).nextValue();
         if(json instanceof JSONObject) {
            SimpleResponse response = JSON.parseObject(text, SimpleResponse.class);
            String msg = response.getMessage();
            if(!TextUtils.isEmpty(msg)) {
               T.showShort(super.context, msg);
            } else {
               JSONObject res = (JSONObject)json;
               // res cannot be null after the instanceof check above. optBoolean falls back to
               // false when "success" is missing or not boolean-like, so an absent flag counts as
               // failure.
               if(res != null && res.optBoolean("success", false)) {
                  this.activity.autoRefresh();
               } else {
                  T.showShort(super.context, "全部置为已读失败！");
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

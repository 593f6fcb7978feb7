/*
 * Loads one message into MessageDetailActivity from a server reply. When the reply object has an
 * empty message, the record under "data" is parsed into a Message, stored on the activity and then
 * displayed by showMessage. A non-empty message is passed to T.showShort and nothing is stored;
 * the other hooks do nothing.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.Message;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class MessageDetailCallback extends BaseCallback {
   final MessageDetailActivity activity;

   MessageDetailCallback(MessageDetailActivity activity, Context context) {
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
   public void onFailed(Response response, Exception e) {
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
               // optJSONObject returns null when "data" is missing or is not an object. In that
               // case activity.message keeps its earlier value.
               JSONObject data = ((JSONObject)json).optJSONObject("data");
               if(data != null) {
                  // The field is set first, so showMessage runs only after a non-null message is
                  // in place.
                  activity.message = JSON.parseObject(data.toString(), Message.class);
                  if(activity.message != null) {
                     activity.showMessage();
                  }
               }
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}

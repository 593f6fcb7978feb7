/*
 * Handles the unread-count reply. The start, finish and failure hooks are empty, so no dialog
 * shows and a failed request changes nothing. A top-level JSON object is read twice: as
 * SimpleResponse for its message and through org.json for the count. A non-empty message is shown
 * as a toast and leaves the badge and dot as they were.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the unread message count and shows it on the profile tab's badge.
 */
class MainUnreadCallback extends BaseCallback {
   final MainActivity activity;

   MainUnreadCallback(MainActivity activity, Context context) {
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
               // "data" is the count itself. A missing count hides the badge and the tab's dot.
               int count = ((JSONObject)json).optInt("data", 0);
               // mineFragment and extraIcon are used without null checks, so both must exist
               // before this reply is handled.
               this.activity.mineFragment.setUnreadMsgCount(count);
               // For {"data":3} the badge shows 3 and extraIcon is visible; for {"data":0} it is
               // GONE.
               this.activity.extraIcon.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}

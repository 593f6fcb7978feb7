/*
 * Applies one page of messages from the server to MessageListActivity. When the reply object has
 * an empty message, its "data" array is parsed into Message items and loadedCount is set to how
 * many arrived. Page 0 clears the existing list first, and the items are then appended before
 * updateList redraws. A missing "data" array counts as zero items, and onFinish ends the refresh
 * indicator.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class MessageListCallback extends BaseCallback {
   final MessageListActivity activity;

   MessageListCallback(MessageListActivity activity, Context context) {
      super(context);
      this.activity = activity;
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
               JSONArray array = ((JSONObject)json).optJSONArray("data");
               List messages = null;
               // A missing array is treated as an empty page: loadedCount becomes 0, and on page 0
               // the list is emptied, so a refresh with no data shows nothing.
               if(array == null) {
                  messages = new ArrayList();
                  this.activity.loadedCount = messages.size();
                  if(this.activity.page == 0) {
                     this.activity.messages.clear();
                  }

                  this.activity.updateList();
               } else {
                  messages = JSON.parseArray(array.toString(), Message.class);
                  // If parseArray yields null, the list and loadedCount stay as they were and
                  // updateList is not called.
                  if(messages != null) {
                     this.activity.loadedCount = messages.size();
                     // Only page 0 replaces the list. A later page, such as page 2, is appended to
                     // what is already shown.
                     if(this.activity.page == 0) {
                        this.activity.messages.clear();
                     }

                     this.activity.messages.addAll(messages);
                     this.activity.updateList();
                  }
               }
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onStart() {
   }

   @Override
   public void onFinish() {
      this.activity.ptrFrame.refreshComplete();
   }

   @Override
   public void onFailed(Response response, Exception e) {
   }
}

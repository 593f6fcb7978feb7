/*
 * Handles the server's reply to an account edit. The new username, title, ID card and email are
 * captured at construction and copied onto the activity's user only when the reply is a JSON
 * object whose message is empty. A non-empty message is treated as error text and handed to
 * T.showShort, and the user is left unchanged. After copying, the user is saved through
 * UserStore.setLogin and the page is closed; the start, finish and failure hooks do nothing.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class AccountUpdateCallback extends BaseCallback {
   final AccountActivity activity;
   final String username;
   final String title;
   final String idCard;
   final String email;

   AccountUpdateCallback(AccountActivity activity, Context context, String username, String title, String idCard, String email) {
      super(context);
      this.activity = activity;
      this.username = username;
      this.title = title;
      this.idCard = idCard;
      this.email = email;
   }

   @Override
   public void onStart() {
   }

   @Override
   public void onFinish() {
   }

   @Override
   public void onFailed(Response response, Exception ex) {
   }

   @Override
   public void onSuccess(String text) {
      try {
         // nextValue reads only the top-level JSON value, so a reply that is an array, string or
         // number is ignored without effect. Malformed text throws JSONException, which is caught
         // below.
         Object json = (new JSONTokener(text)).nextValue();
         if(json instanceof JSONObject) {
            SimpleResponse response = JSON.parseObject(text, SimpleResponse.class);
            String msg = response.getMessage();
            if(!TextUtils.isEmpty(msg)) {
               T.showShort(super.context, msg);
            } else {
               activity.user.setUsername(this.username);
               activity.user.setTitle(this.title);
               activity.user.setIdCard(this.idCard);
               activity.user.setEmail(this.email);
               // The avatar is replaced only when both the URL and the cuts are set on the
               // activity, so an edit without a new upload keeps the old pair together.
               if(!TextUtils.isEmpty(activity.avatarUrl) && !TextUtils.isEmpty(activity.avatarCuts)) {
                  activity.user.setAvatarURL(activity.avatarUrl);
                  activity.user.setAvatarCuts(activity.avatarCuts);
               }

               // The edited user is stored before closePage, so the saved login reflects the new
               // values.
               UserStore.setLogin(super.context, activity.user);
               T.showShort(super.context, "修改成功");
               this.activity.closePage();
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}

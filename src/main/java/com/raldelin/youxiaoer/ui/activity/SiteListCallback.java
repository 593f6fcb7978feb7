/*
 * Places every site from a server reply on the map. The "data" array is parsed into Site objects
 * and stored as activity.sites, replacing the earlier list. Each site then gets a marker, and the
 * map moves to the device position at zoom 13. A non-empty message is passed to T.showShort
 * instead, and a missing array leaves the map unchanged.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.bean.Site;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class SiteListCallback extends BaseCallback {
   final MapActivity activity;

   SiteListCallback(MapActivity activity, Context context) {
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
               JSONArray array = ((JSONObject)json).optJSONArray("data");
               if(array != null) {
                  activity.sites = JSON.parseArray(array.toString(), Site.class);
                  if(activity.sites != null) {
                     Iterator<Site> iterator = activity.sites.iterator();

                     // One marker is added per site, in list order. This loop removes no existing
                     // markers.
                     while(iterator.hasNext()) {
                        Site site = iterator.next();
                        activity.addSiteMarker(site);
                     }

                     // The camera centres on myLatLng rather than on the sites, and it does so
                     // even when the parsed list is empty.
                     activity.moveMapTo(13.0F, activity.myLatLng);
                  }
               }
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}

/*
 * Shows one site on MapActivity from a server reply. The object under "data" is parsed into a Site
 * and kept as activity.site. A marker is then added, the map moves to zoom 16 and the site info is
 * displayed. The map centres on the site's spot when one is present, and otherwise on the device
 * position myLatLng.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.bean.Site;
import com.raldelin.youxiaoer.bean.Spot;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class SiteDetailCallback extends BaseCallback {
   final MapActivity activity;

   SiteDetailCallback(MapActivity activity, Context context) {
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
               JSONObject resp = ((JSONObject)json).optJSONObject("data");
               if(resp != null) {
                  activity.site = JSON.parseObject(resp.toString(), Site.class);
                  if(activity.site != null) {
                     // The device position is the default centre, used when the site has no spot.
                     LatLng latLng = activity.myLatLng;
                     Spot spot = activity.site.getSpot();
                     if(spot != null) {
                        // Spot coordinates arrive as strings and are parsed as doubles. A
                        // non-numeric value throws NumberFormatException, which is not a
                        // JSONException and so leaves this method.
                        latLng = new LatLng(Double.parseDouble(spot.getLatitude()), Double.parseDouble(spot.getLongitude()));
                     }

                     activity.addSiteMarker(activity.site);
                     // Zoom 16 is closer than the 13 that SiteListCallback uses, so the view
                     // focuses on this single site.
                     activity.moveMapTo(16.0F, latLng);
                     activity.showSiteInfo();
                  }
               }
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}

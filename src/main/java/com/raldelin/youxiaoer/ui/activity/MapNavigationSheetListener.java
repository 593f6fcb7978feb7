/*
 * Acts on a choice made in the navigation action sheet. The sheet's tag must be a JSON string
 * holding the button titles and a destination pair under "toLocation". The tapped index selects a
 * title, and the title text decides the action: open the app with package com.baidu.BaiduMap, open
 * the app with package com.autonavi.minimap, or run a walking route search through the activity's
 * routeSearch. Every exception is caught and only printed.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baoyz.actionsheet.ActionSheet;
import com.raldelin.youxiaoer.utils.T;

import org.json.JSONArray;
import org.json.JSONObject;

class MapNavigationSheetListener implements ActionSheet.ActionSheetListener {
   final MapActivity activity;

   MapNavigationSheetListener(MapActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onOtherButtonClick(ActionSheet actionSheet, int index) {
      try {
         // A null or non-JSON tag throws here and ends in the catch below. Once the constructor
         // returns, tagJson is never null.
         JSONObject tagJson = new JSONObject(actionSheet.getTag());
         if(tagJson != null) {
            JSONArray sheetOtherButtonTitles = tagJson.optJSONArray("sheetOtherButtonTitles");
            JSONArray toLocation = tagJson.optJSONArray("toLocation");
            if(sheetOtherButtonTitles != null && toLocation != null) {
               // The index is read from sheetOtherButtonTitles, so that array must list titles in
               // the same order as the sheet's buttons. An out-of-range index throws and is
               // caught.
               String title = sheetOtherButtonTitles.get(index).toString();
               Intent intent;
               if(title.equals("百度地图")) {
                  if(this.activity.isAppInstalled("com.baidu.BaiduMap")) {
                     // The origin is the device position in myLatLng, and the destination is
                     // toLocation[0], toLocation[1] read as latitude and longitude. Walking mode
                     // is requested.
                     intent = Intent.getIntent("intent://map/direction?origin=" + this.activity.myLatLng.latitude + "," + this.activity.myLatLng.longitude + "" + "&destination=" + toLocation.getString(0) + "," + toLocation.getString(1) + "&mode=walking" + "&referer=Autohome|GasStation" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                     this.activity.startActivity(intent);
                  } else {
                     T.showShort(this.activity.activityContext, "没有安装百度地图客户端");
                  }
               } else if(title.equals("高德地图")) {
                  if(this.activity.isAppInstalled("com.autonavi.minimap")) {
                     // This URI passes only the destination; no origin is given.
                     intent = Intent.getIntent("androidamap://navi?sourceApplication=youxiaoer" + "&lat=" + toLocation.getString(0) + "&lon=" + toLocation.getString(1) + "&dev=0" + "&t=4");
                     this.activity.startActivity(intent);
                  } else {
                     T.showShort(this.activity.activityContext, "没有安装高德地图客户端");
                  }
               } else if(title.equals("路线规划")) {
                  PlanNode stNode = PlanNode.withLocation(this.activity.myLatLng);
                  // The entries are strings parsed as doubles, with index 0 as latitude and index
                  // 1 as longitude. For example, ["31.2","121.4"] gives LatLng(31.2, 121.4). A
                  // non-numeric entry throws NumberFormatException, which the catch of Exception
                  // absorbs.
                  LatLng latLng = new LatLng(Double.parseDouble(toLocation.getString(0)), Double.parseDouble(toLocation.getString(1)));
                  PlanNode enNode = PlanNode.withLocation(latLng);
                  this.activity.routeSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
   }
}

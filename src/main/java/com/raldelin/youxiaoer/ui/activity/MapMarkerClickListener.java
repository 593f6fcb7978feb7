/*
 * Handles marker taps on the map. A marker without an extra bundle returns false and is left to
 * the map's default handling. For a site marker the Spot under "info" is read and a JSON tag is
 * built. An ActionSheet is then shown with the three option titles, the cancel title and the
 * activity's actionSheetListener. The method returns true for every marker that has a bundle, even
 * when building the sheet fails.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baoyz.actionsheet.ActionSheet;
import com.raldelin.youxiaoer.bean.Spot;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A tap on a site marker opens the navigation sheet. The sheet's tag carries the button titles and
 * the site's spot, which MapNavigationSheetListener reads back.
 */
class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
   final MapActivity activity;

   MapMarkerClickListener(MapActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onMarkerClick(Marker marker) {
      // Only site markers carry a spot; the user's own marker has no extra info.
      Bundle extra = marker.getExtraInfo();
      if(extra == null) {
         return false;
      }
      Spot spot = (Spot)extra.getSerializable("info");
      // The same array fills both the sheet's buttons and the tag, so an index in one matches the
      // other.
      String[] titles = {"百度地图", "高德地图", "路线规划"};
      try {
         JSONObject tagJson = new JSONObject();
         JSONArray titleArray = new JSONArray();
         for(String title : titles) {
            titleArray.put(title);
         }
         tagJson.put("sheetOtherButtonTitles", titleArray);
         // Latitude first, then longitude, as strings.
         JSONArray toLocation = new JSONArray();
         toLocation.put(spot.getLatitude());
         toLocation.put(spot.getLongitude());
         tagJson.put("toLocation", toLocation);

         // The tag is passed as a string, for example
         // {"sheetOtherButtonTitles":[...],"toLocation":[lat,lng]}, and has to be parsed back as
         // JSON.
         ActionSheet.createBuilder(this.activity, this.activity.getSupportFragmentManager())
               .setCancelButtonTitle("取消")
               .setOtherButtonTitles(titles)
               .setCancelableOnTouchOutside(true)
               .setTag(tagJson.toString())
               .setListener(this.activity.actionSheetListener)
               .show();
      } catch (Exception e) {
         // Any failure here, including a bundle with no Spot under "info", is only logged, and no
         // sheet appears.
         e.printStackTrace();
      }
      return true;
   }
}

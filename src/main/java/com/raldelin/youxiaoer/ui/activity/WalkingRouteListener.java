/*
 * Receives route-plan results for MapActivity and acts only on walking routes; driving and transit
 * results are ignored. For a walking result with no error, the first route line is drawn on the
 * activity's walking overlay and the map zooms to fit it. A null result or any error code produces
 * a failure text instead.
 */
package com.raldelin.youxiaoer.ui.activity;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.raldelin.youxiaoer.utils.T;

class WalkingRouteListener implements OnGetRoutePlanResultListener {
   final MapActivity activity;

   WalkingRouteListener(MapActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGetDrivingRouteResult(DrivingRouteResult result) {
   }

   @Override
   public void onGetTransitRouteResult(TransitRouteResult result) {
   }

   @Override
   public void onGetWalkingRouteResult(WalkingRouteResult result) {
      if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
         if(result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            T.showShort(this.activity.activityContext, "路线规划失败！");
         } else if(result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first returned route is used. The steps run in this order: set the
            // overlay's data, draw it on the map, then fit the view to its bounds.
            this.activity.walkingOverlay.setData(result.getRouteLines().get(0));
            this.activity.walkingOverlay.addToMap();
            this.activity.walkingOverlay.zoomToSpan();
         }
      } else {
         T.showShort(this.activity.activityContext, "路线规划失败！");
      }

   }
}

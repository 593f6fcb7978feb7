/*
 * Handles each location fix. A null fix is dropped, so the last stored position stays. Otherwise
 * the coordinates are always stored through UserStore, even when the address is empty. Only a
 * non-empty address is pushed to the two fragments MainActivity holds.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.raldelin.youxiaoer.session.UserStore;

/**
 * Receives MainActivity's location fix: stores it for the list and map requests and shows the
 * address on the parcel and send tabs.
 */
class MainLocationListener implements BDLocationListener {
   final MainActivity activity;

   MainLocationListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceiveLocation(BDLocation location) {
      if(location == null) {
         return;
      }
      // Stored before the address check, so a fix without an address still updates the saved
      // position.
      UserStore.setMyLatLng(this.activity, new LatLng(location.getLatitude(), location.getLongitude()));
      String address = location.getAddrStr();
      if(!TextUtils.isEmpty(address)) {
         // A tab whose view is not created yet has no text to set.
         if(this.activity.homeFragment != null && this.activity.homeFragment.getView() != null) {
            this.activity.homeFragment.setLocAddress(address);
         }
         if(this.activity.messageFragment != null && this.activity.messageFragment.getView() != null) {
            this.activity.messageFragment.setLocAddress(address);
         }
      }
   }
}

/*
 * Builds the intent that opens MapActivity_ and starts it for a result from whichever origin it
 * was built with: a context, a framework fragment or a support fragment. Each constructor sets at
 * most one fragment field, and startForResult checks them in a fixed order so the result returns
 * to the fragment that asked.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class MapActivityIntentBuilder extends ActivityIntentBuilder<MapActivityIntentBuilder> {
   private Fragment fragment_;
   private android.support.v4.app.Fragment supportFragment_;

   public MapActivityIntentBuilder(Context context) {
      super(context, MapActivity_.class);
   }

   public MapActivityIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), MapActivity_.class);
      this.fragment_ = fragment;
   }

   public MapActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MapActivity_.class);
      this.supportFragment_ = fragment;
   }

   @Override
   public void startForResult(int requestCode) {
      // The support fragment is tried first; this call takes no options bundle, so lastOptions is
      // not passed on this path.
      if(this.supportFragment_!= null) {
         this.supportFragment_.startActivityForResult(this.intent, requestCode);
      } else if(this.fragment_ != null) {
         // The overload that accepts options exists only from Jelly Bean (API 16). Older devices
         // fall back to the two-argument call.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else {
            this.fragment_.startActivityForResult(this.intent, requestCode);
         }
      } else if(this.context instanceof Activity) {
         ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         // A context that is not an Activity cannot receive a result, so the intent is only
         // started and requestCode is ignored.
         this.context.startActivity(this.intent, this.lastOptions);
      } else {
         this.context.startActivity(this.intent);
      }

   }
}

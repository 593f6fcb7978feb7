/*
 * Creates the launch intent for MessageDetailActivity_ and starts it for a result from the origin
 * chosen at construction: a plain context, a framework fragment or a support fragment.
 * startForResult tries the support fragment, then the framework fragment, then an Activity
 * context, then a plain context.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class MessageDetailIntentBuilder extends ActivityIntentBuilder<MessageDetailIntentBuilder> {
   private Fragment fragment_;
   private android.support.v4.app.Fragment supportFragment_;

   public MessageDetailIntentBuilder(Context context) {
      super(context, MessageDetailActivity_.class);
   }

   public MessageDetailIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), MessageDetailActivity_.class);
      this.fragment_ = fragment;
   }

   public MessageDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MessageDetailActivity_.class);
      this.supportFragment_ = fragment;
   }

   @Override
   public void startForResult(int requestCode) {
      // A support fragment receives the result itself; this call passes no options bundle.
      if(this.supportFragment_!= null) {
         this.supportFragment_.startActivityForResult(this.intent, requestCode);
      } else if(this.fragment_ != null) {
         // Framework fragments accept options only from API 16 (Jelly Bean); earlier releases use
         // the call without options.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else {
            this.fragment_.startActivityForResult(this.intent, requestCode);
         }
      } else if(this.context instanceof Activity) {
         ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         // With no fragment and a context that is not an Activity, nothing can receive a result,
         // so the request code is dropped.
         this.context.startActivity(this.intent, this.lastOptions);
      } else {
         this.context.startActivity(this.intent);
      }

   }
}

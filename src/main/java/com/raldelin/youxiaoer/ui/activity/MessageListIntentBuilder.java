/*
 * Builds the intent that opens MessageListActivity_ and starts it for a result from a context, a
 * framework fragment or a support fragment. The constructor used decides which origin field is
 * set, and startForResult checks them in order so the result reaches the right caller.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class MessageListIntentBuilder extends ActivityIntentBuilder<MessageListIntentBuilder> {
   private Fragment fragment_;
   private android.support.v4.app.Fragment supportFragment_;

   public MessageListIntentBuilder(Context context) {
      super(context, MessageListActivity_.class);
   }

   public MessageListIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), MessageListActivity_.class);
      this.fragment_ = fragment;
   }

   public MessageListIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MessageListActivity_.class);
      this.supportFragment_ = fragment;
   }

   @Override
   public void startForResult(int requestCode) {
      // The support fragment path comes first and does not forward lastOptions.
      if(this.supportFragment_!= null) {
         this.supportFragment_.startActivityForResult(this.intent, requestCode);
      } else if(this.fragment_ != null) {
         // Passing options to a framework fragment requires API 16 (Jelly Bean); below that the
         // options are dropped.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else {
            this.fragment_.startActivityForResult(this.intent, requestCode);
         }
      } else if(this.context instanceof Activity) {
         ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         // A non-Activity context has no way to deliver a result, so requestCode goes unused here.
         this.context.startActivity(this.intent, this.lastOptions);
      } else {
         this.context.startActivity(this.intent);
      }

   }
}

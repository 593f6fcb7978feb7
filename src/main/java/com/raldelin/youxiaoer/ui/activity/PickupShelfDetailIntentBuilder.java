/*
 * Builds and launches the intent for PickupShelfDetailActivity_ so that a result returns to
 * whichever caller created the builder: a support fragment, a platform fragment or a context. The
 * intent and lastOptions live in the AndroidAnnotations base builder, which the caller fills
 * through its chained methods before calling startForResult.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class PickupShelfDetailIntentBuilder
    extends ActivityIntentBuilder< PickupShelfDetailIntentBuilder > {

    private android.support.v4.app.Fragment supportFragment;

    private Fragment fragment;

    public PickupShelfDetailIntentBuilder(Context context) {
        super(context, PickupShelfDetailActivity_.class);
    }

    public PickupShelfDetailIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), PickupShelfDetailActivity_.class);
        this.fragment = fragment;
    }

    public PickupShelfDetailIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        super(supportFragment.getActivity(), PickupShelfDetailActivity_.class);
        this.supportFragment = supportFragment;
    }

    @Override
    public void startForResult(int requestCode) {
        // The support fragment is tried first, then the platform fragment, then an Activity
        // context; each constructor sets at most one fragment field.
        if (supportFragment!= null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment!= null) {
            // Launch options are passed only from API 16 up, where the three-argument overload
            // exists; older devices drop them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else if (context instanceof Activity){
            Activity activity = (Activity) context;
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }

}

/*
 * Builds intents that open PickupLockerDetailActivity_ from a context, support fragment or
 * framework fragment. startForResult launches through the source the builder was created with, so
 * the result comes back to it.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class PickupLockerDetailIntentBuilder
    extends ActivityIntentBuilder<PickupLockerDetailIntentBuilder> {
    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public PickupLockerDetailIntentBuilder(Context context) {
        super(context, PickupLockerDetailActivity_.class);

    }

    public PickupLockerDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), PickupLockerDetailActivity_.class);
        supportFragment = fragment;

    }

    public PickupLockerDetailIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), PickupLockerDetailActivity_.class);
        this.fragment = fragment;

    }

    @Override
    public void startForResult(int requestCode) {
        // A support fragment takes priority, then a framework fragment, then an Activity context;
        // only these three paths deliver a result.
        if (supportFragment!= null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment!= null) {
            // API levels below 16 lack the overloads that take an options bundle, so lastOptions
            // is not passed there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            }
        } else if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
            // Any other context cannot return a result, so requestCode goes unused on this path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent, lastOptions);
            }
        }

    }

}

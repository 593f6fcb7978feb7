/*
 * Builds intents for PickupHistoryActivity_ and starts it from a context, a support fragment or a
 * framework fragment. startForResult launches through the source the builder was made with, so the
 * result returns to that fragment or activity.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class PickupHistoryIntentBuilder
    extends ActivityIntentBuilder<PickupHistoryIntentBuilder> {
    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public PickupHistoryIntentBuilder(Context context) {
        super(context, PickupHistoryActivity_.class);

    }

    public PickupHistoryIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), PickupHistoryActivity_.class);
        supportFragment = fragment;

    }

    public PickupHistoryIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), PickupHistoryActivity_.class);
        this.fragment = fragment;

    }

    @Override
    public void startForResult(int requestCode) {
        // Fragments are tried first so the result reaches the fragment's onActivityResult and not
        // only its host activity.
        if (supportFragment!= null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment!= null) {
            // Before API 16 the overloads that take an options bundle do not exist, so lastOptions
            // is dropped there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            }
        } else if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
            // A context that is not an Activity cannot receive a result, so the request code is
            // ignored and the activity is simply started.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent, lastOptions);
            }
        }

    }

}

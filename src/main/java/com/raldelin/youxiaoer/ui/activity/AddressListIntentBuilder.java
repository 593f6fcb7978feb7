/*
 * Builds the intent that opens AddressListActivity_ and launches it from a support fragment, a
 * platform fragment or a plain context, so the result goes back to whichever one started it.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class AddressListIntentBuilder
    extends ActivityIntentBuilder<AddressListIntentBuilder>
{
    /**
     * At most one of the two fragment fields is set, by the matching constructor; the Context
     * constructor leaves both null.
     */
    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public AddressListIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), AddressListActivity_.class);
        supportFragment = fragment;
    }

    public AddressListIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), AddressListActivity_.class);
        this.fragment = fragment;
    }

    public AddressListIntentBuilder(Context context) {
        super(context, AddressListActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // Precedence is support fragment, then platform fragment, then context; only the first
        // non-null caller is used.
        if (supportFragment!= null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            if (fragment!= null) {
                // The overload that takes an options bundle needs Jelly Bean or later, so older
                // releases drop lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so this falls
                    // back to a plain startActivity and requestCode is ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

}

/*
 * Binds SendAddActivity to its layout at runtime. onCreate puts this instance's
 * OnViewChangedNotifier in place while the superclass is created, then sets activity_send_add as
 * content, which notifies it. onViewChanged looks up each view field by id, attaches click
 * listeners that all forward to handleClick, and calls initViews last, so initViews always sees
 * bound views. The static intent methods return a SendAddIntentBuilder started from a Context or
 * from either Fragment type.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendAddActivity_
    extends SendAddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance. It holds this activity as its listener and is told each time the
     * content view is set.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is current, which is why onCreate swaps this instance's
     * notifier in first.
     */
    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SendAddIntentBuilder intent(Context context) {
        return new SendAddIntentBuilder(context);
    }

    public static SendAddIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SendAddIntentBuilder(supportFragment);
    }

    public static SendAddIntentBuilder intent(Fragment fragment) {
        return new SendAddIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lasts only around super.onCreate, and the previous notifier is restored
        // afterwards, so registrations made during creation land on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content runs the overridden setContentView, which fires onViewChanged and,
        // through it, initViews.
        setContentView(R.layout.activity_send_add);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change rebinds the fields to the new views. All three
        // overloads do this.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 is a back press also routed to onBackPressed. The call then
        // continues into SendAddActivity.onKeyDown, which closes the screen.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the current layout has no view with that id.
        receiverMobileInput = ((EditText) hasViews.findViewById(R.id.receiverMobileInput));
        senderAddressInput = ((EditText) hasViews.findViewById(R.id.senderAddressInput));
        receiverImage = ((ImageView) hasViews.findViewById(R.id.receiverImage));
        receiverAreaInput = ((EditText) hasViews.findViewById(R.id.receiverAreaInput));
        senderMobileInput = ((EditText) hasViews.findViewById(R.id.senderMobileInput));
        senderAreaInput = ((EditText) hasViews.findViewById(R.id.senderAreaInput));
        titleView = ((TextView) hasViews.findViewById(R.id.titleView));
        receiverNameInput = ((EditText) hasViews.findViewById(R.id.receiverNameInput));
        receiverAddressInput = ((EditText) hasViews.findViewById(R.id.receiverAddressInput));
        senderNameInput = ((EditText) hasViews.findViewById(R.id.senderNameInput));
        senderImage = ((ImageView) hasViews.findViewById(R.id.senderImage));
        // closeView and submitOrderButton have no fields, so they are looked up here only to
        // attach listeners. Each listener is set only when its view exists.
        View view = hasViews.findViewById(R.id.closeView);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    handleClick(view);
                }

            }
            );
        }
        // senderAreaInput, senderImage and receiverImage reuse the fields bound above, so these
        // checks must come after the lookups.
        if (senderAreaInput!= null) {
            senderAreaInput.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    handleClick(view);
                }

            }
            );
        }
        View view0 = hasViews.findViewById(R.id.submitOrderButton);
        if (view0 != null) {
            view0.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    handleClick(view);
                }

            }
            );
        }
        if (senderImage!= null) {
            senderImage.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    handleClick(view);
                }

            }
            );
        }
        if (receiverImage!= null) {
            receiverImage.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    handleClick(view);
                }

            }
            );
        }
        // Called last, so every field and listener is in place before initViews writes into the
        // inputs.
        initViews();
    }

}

/*
 * Binds SendDetailActivity to its layout at runtime. onCreate puts this instance's
 * OnViewChangedNotifier in place while the superclass is created, then sets activity_send_detail
 * as content, which notifies it. onViewChanged looks up every view field by id, attaches click
 * listeners for closeView and payButton that forward to handleClick, and calls initViews last.
 * This order matters because initViews configures refreshLayout and the header, which need the
 * bound views. The static intent methods return a SendDetailIntentBuilder started from a Context
 * or from either Fragment type.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendDetailActivity_
    extends SendDetailActivity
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

    public static SendDetailIntentBuilder intent(Context context) {
        return new SendDetailIntentBuilder(context);
    }

    public static SendDetailIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SendDetailIntentBuilder(supportFragment);
    }

    public static SendDetailIntentBuilder intent(Fragment fragment) {
        return new SendDetailIntentBuilder(fragment);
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
        setContentView(R.layout.activity_send_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change rebinds all fields to the new views. All three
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
        // continues into SendDetailActivity.onKeyDown, which closes the screen.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the current layout has no view with that id. The fields
        // read by bindOrder, initViews and onDestroy all come from here.
        statusText = ((TextView) hasViews.findViewById(R.id.statusText));
        priceText = ((TextView) hasViews.findViewById(R.id.priceText));
        trackLayout = ((LinearLayout) hasViews.findViewById(R.id.trackLayout));
        statusImage = ((ImageView) hasViews.findViewById(R.id.statusImage));
        qrSpace = ((Space) hasViews.findViewById(R.id.qrSpace));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scrollView));
        trackWebView = ((WebView) hasViews.findViewById(R.id.trackWebView));
        expressNoText = ((TextView) hasViews.findViewById(R.id.expressNoText));
        pendingLayout = ((LinearLayout) hasViews.findViewById(R.id.pendingLayout));
        senderNameText = ((TextView) hasViews.findViewById(R.id.senderNameText));
        receiverNameText = ((TextView) hasViews.findViewById(R.id.receiverNameText));
        refreshLayout = ((PtrFrameLayout) hasViews.findViewById(R.id.refreshLayout));
        weightText = ((TextView) hasViews.findViewById(R.id.weightText));
        titleView = ((TextView) hasViews.findViewById(R.id.titleView));
        senderMobileText = ((TextView) hasViews.findViewById(R.id.senderMobileText));
        receiverMobileText = ((TextView) hasViews.findViewById(R.id.receiverMobileText));
        expressCompanyText = ((TextView) hasViews.findViewById(R.id.expressCompanyText));
        receiverAddressText = ((TextView) hasViews.findViewById(R.id.receiverAddressText));
        dateText = ((TextView) hasViews.findViewById(R.id.dateText));
        payButton = ((TextView) hasViews.findViewById(R.id.payButton));
        payLayout = ((RelativeLayout) hasViews.findViewById(R.id.payLayout));
        senderAddressText = ((TextView) hasViews.findViewById(R.id.senderAddressText));
        doneLayout = ((LinearLayout) hasViews.findViewById(R.id.doneLayout));
        qrImage = ((ImageView) hasViews.findViewById(R.id.qrImage));
        // closeView has no field, so it is looked up here only to attach its listener, and only
        // when it exists.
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
        // payButton reuses the field bound above, so this check must come after the lookups.
        if (payButton!= null) {
            payButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    handleClick(view);
                }

            }
            );
        }
        // Called last, so refreshLayout, scrollView and the other fields are bound before
        // initViews sets up the pull-to-refresh.
        initViews();
    }

}

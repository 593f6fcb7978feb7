/*
 * Binds the locker pickup detail screen's views to the inherited fields and attaches its click
 * handlers each time a content view is set. onCreate installs this activity's notifier and
 * registers the activity with it before the superclass onCreate runs. It then restores the earlier
 * notifier and inflates activity_pickup_locker_detail. Every setContentView overload fires the
 * notifier, which calls onViewChanged; that method looks up each view by id, attaches listeners to
 * the views it finds and finally calls initViews. So initViews always runs after the fields are
 * bound, and runs again on any later setContentView call.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PickupLockerDetailActivity_ extends PickupLockerDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * This activity's own notifier. It receives the registration made in init_, and each
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registerOnViewChangedListener call in init_ goes to whichever notifier is
        // current, so this one is swapped in first; the previous notifier is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated only after super.onCreate, so every view field is still null
        // while the superclass onCreate runs; inflating here is what triggers onViewChanged.
        setContentView(R.layout.activity_pickup_locker_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets findViewById see the new hierarchy. The other
        // two overloads do the same, so every way of setting content re-binds the fields and
        // re-runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the framework does not route the back key to onBackPressed, so it is
        // called here for the first press only (repeat count 0). The event still goes on to
        // super.onKeyDown afterwards.
        if (((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry points for starting this screen from a Context, a support Fragment or a framework
     * Fragment; each one only wraps its argument in a PickupLockerDetailIntentBuilder.
     */
    public static PickupLockerDetailIntentBuilder intent(Context context) {
        return new PickupLockerDetailIntentBuilder(context);
    }

    public static PickupLockerDetailIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new PickupLockerDetailIntentBuilder(supportFragment);
    }

    public static PickupLockerDetailIntentBuilder intent(Fragment fragment) {
        return new PickupLockerDetailIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type. An id missing from the layout leaves its field
        // null rather than failing here.
        passwordText = ((TextView) hasViews.findViewById(R.id.password_text));
        packageNo = ((TextView) hasViews.findViewById(R.id.package_no_text));
        titleText = ((TextView) hasViews.findViewById(R.id.title_content));
        inboxTime = ((TextView) hasViews.findViewById(R.id.inbox_time));
        expressPhone = ((TextView) hasViews.findViewById(R.id.express_phone_text));
        mobileText = ((TextView) hasViews.findViewById(R.id.receiver_mobile_text));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.view_scroll));
        pendingLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_pending));
        agentButton = ((TextView) hasViews.findViewById(R.id.agent_button));
        siteAddress = ((TextView) hasViews.findViewById(R.id.site_address_text));
        statusImage = ((ImageView) hasViews.findViewById(R.id.status_image));
        statusIcon = ((ImageView) hasViews.findViewById(R.id.status_icon));
        statusTime = ((TextView) hasViews.findViewById(R.id.status_time));
        siteName = ((TextView) hasViews.findViewById(R.id.site_name_text));
        sitePhone = ((TextView) hasViews.findViewById(R.id.site_phone_text));
        qrImage = ((ImageView) hasViews.findViewById(R.id.qr_image));
        refreshLayout = ((PtrFrameLayout) hasViews.findViewById(R.id.refresh_layout));
        expressName = ((TextView) hasViews.findViewById(R.id.express_name_text));
        agentIcon = ((ImageView) hasViews.findViewById(R.id.agent_icon));
        lockerText = ((TextView) hasViews.findViewById(R.id.locker_text));
        agentLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_agent));
        finishedLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_finished));
        statusText = ((TextView) hasViews.findViewById(R.id.status_text));
        {
            // The back button and the site map tip have no field, so they are looked up only to
            // attach a listener, and are skipped when absent.
            View view = hasViews.findViewById(R.id.btn_back);
            if (view != null) {
                view.setOnClickListener(new PickupLockerBackClickListener(this));
            }
        }
        if (sitePhone!= null) {
            sitePhone.setOnClickListener(new PickupLockerSitePhoneClickListener(this));
        }
        if (expressPhone!= null) {
            expressPhone.setOnClickListener(new PickupLockerExpressPhoneClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.site_disclose_tip);
            if (view != null) {
                view.setOnClickListener(new PickupLockerSiteMapClickListener(this));
            }
        }
        // The whole agent row takes the agent click, not the agentButton inside it.
        if (agentLayout!= null) {
            agentLayout.setOnClickListener(new PickupLockerAgentClickListener(this));
        }
        // Runs last so that initViews sees every field already bound and every listener attached.
        initViews();
    }

}

/*
 * Binds the shelf pickup detail screen's views and click handlers. After
 * activity_pickup_shelf_detail is set, onViewChanged looks up each field by id, attaches the
 * listeners and calls initViews, which schedules the first refresh. onCreate swaps in this
 * activity's notifier so init_ can register with it, and restores the previous notifier after
 * super.onCreate. It inflates the layout only after that, so every field is null during
 * super.onCreate. Every setContentView overload fires the notifier, so setting content again
 * re-binds the fields and re-runs initViews.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class PickupShelfDetailActivity_ extends PickupShelfDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Receives the registration from init_, and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one is
        // put in place first and the earlier one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_pickup_shelf_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets findViewById see the new hierarchy; the two
        // overloads below do the same.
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
        // Below SDK level 5, onBackPressed is called here by hand for the first back press. The
        // event still reaches PickupShelfDetailActivity.onKeyDown, which closes the screen for the
        // same key.
        if (((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ways to start this screen from a Context, a support Fragment or a framework Fragment.
     * loadPickup later reads the "id" string extra from the resulting intent.
     */
    public static PickupShelfDetailIntentBuilder intent(Context context) {
        return new PickupShelfDetailIntentBuilder(context);
    }

    public static PickupShelfDetailIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new PickupShelfDetailIntentBuilder(supportFragment);
    }

    public static PickupShelfDetailIntentBuilder intent(Fragment fragment) {
        return new PickupShelfDetailIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Several fields are bound to ids that differ from their names: doneIcon to status_image,
        // statusDetailText to status_time, codeLayout to layout_pending, doneLayout to
        // layout_finished, scrollContainer to view_scroll and barcodeView to barcode_image.
        agentLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_agent));
        scrollContainer = ((ScrollView) hasViews.findViewById(R.id.view_scroll));
        doneLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_finished));
        statusText = ((TextView) hasViews.findViewById(R.id.status_text));
        barcodeContainer = ((TextView) hasViews.findViewById(R.id.barcode_container));
        doneIcon = ((ImageView) hasViews.findViewById(R.id.status_image));
        siteNameText = ((TextView) hasViews.findViewById(R.id.site_name_text));
        agentButton = ((Button) hasViews.findViewById(R.id.agent_button));
        siteAddressText = ((TextView) hasViews.findViewById(R.id.site_address_text));
        statusDetailText = ((TextView) hasViews.findViewById(R.id.status_time));
        sitePhoneText = ((TextView) hasViews.findViewById(R.id.site_phone_text));
        packageNoText = ((TextView) hasViews.findViewById(R.id.package_no_text));
        agentIcon = ((ImageView) hasViews.findViewById(R.id.agent_icon));
        inboxTimeText = ((TextView) hasViews.findViewById(R.id.inbox_time));
        shelfNoText = ((TextView) hasViews.findViewById(R.id.shelf_no_text));
        receiverMobileText = ((TextView) hasViews.findViewById(R.id.receiver_mobile_text));
        codeLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_pending));
        statusIcon = ((ImageView) hasViews.findViewById(R.id.status_icon));
        barcodeView = ((ImageView) hasViews.findViewById(R.id.barcode_image));
        expressNameText = ((TextView) hasViews.findViewById(R.id.express_name_text));
        signButton = ((Button) hasViews.findViewById(R.id.sign_button));
        refreshLayout = ((PtrFrameLayout) hasViews.findViewById(R.id.refresh_layout));
        expressPhoneText = ((TextView) hasViews.findViewById(R.id.express_phone_text));
        titleText = ((TextView) hasViews.findViewById(R.id.title_content));
        {
            // The back button and the site map tip are looked up only to attach listeners; a
            // missing view is skipped.
            View view = hasViews.findViewById(R.id.btn_back);
            if (view != null) {
                view.setOnClickListener(new PickupShelfBackClickListener(this));
            }
        }
        if (sitePhoneText!= null) {
            sitePhoneText.setOnClickListener(new PickupShelfSitePhoneClickListener(this));
        }
        if (expressPhoneText!= null) {
            expressPhoneText.setOnClickListener(new PickupShelfExpressPhoneClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.site_disclose_tip);
            if (view != null) {
                view.setOnClickListener(new PickupShelfSiteMapClickListener(this));
            }
        }
        // These listeners cover the same six ids as the @Click list on handleClick. Here the agent
        // click is attached to the button itself.
        if (agentButton!= null) {
            agentButton.setOnClickListener(new PickupShelfAgentClickListener(this));
        }
        if (signButton!= null) {
            signButton.setOnClickListener(new PickupShelfSignClickListener(this));
        }
        // Called last so that initViews finds refreshLayout and titleText bound; a layout without
        // them would make initViews throw.
        initViews();
    }

}

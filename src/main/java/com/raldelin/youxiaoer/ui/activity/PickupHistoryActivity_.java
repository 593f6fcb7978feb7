/*
 * Extends PickupHistoryActivity so the AndroidAnnotations fields and handlers are wired before
 * initViews runs. onCreate installs this class's notifier while the parent's onCreate runs, then
 * restores the previous notifier. It then sets the layout, and each setContentView variant fires
 * the notifier. The notifier calls onViewChanged, which looks up every @ViewById field, attaches
 * the click listeners and only then calls initViews. The static intent methods return a
 * PickupHistoryIntentBuilder for a framework Fragment, a support Fragment or a Context.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.widget.MessageEditText;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PickupHistoryActivity_ extends PickupHistoryActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerNotifier(Bundle savedInstanceState) {
        // The bundle is not used; registration only subscribes this instance to the notifier that
        // is currently installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static PickupHistoryIntentBuilder intent(Fragment fragment) {
        return new PickupHistoryIntentBuilder(fragment);
    }

    public static PickupHistoryIntentBuilder intent(Context context) {
        return new PickupHistoryIntentBuilder(context);
    }

    public static PickupHistoryIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new PickupHistoryIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround super.onCreate so that registration goes to this instance's
        // notifier, and the previous notifier must be restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView runs after the notifier has been restored, so it notifies this activity's
        // own notifier and binding happens at this point.
        setContentView(R.layout.activity_pickup_history);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK 5 is back routed to onBackPressed; on every SDK the event then continues
        // to PickupHistoryActivity.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All view fields are assigned before initViews, which uses titleText, recyclerView,
        // refreshLayout and searchEdit straight away.
        clearButton = ((ImageView) hasViews.findViewById(R.id.clearButton));
        emptyImage = ((ImageView) hasViews.findViewById(R.id.emptyImage));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerView));
        searchEdit = ((MessageEditText) hasViews.findViewById(R.id.searchEdit));
        refreshLayout = ((PtrFrameLayout) hasViews.findViewById(R.id.refreshLayout));
        titleText = ((TextView) hasViews.findViewById(R.id.titleText));
        {
            View view = hasViews.findViewById(R.id.leftBackLayout);
            // Listeners are attached only when the view exists in the layout, so a layout without
            // the back area or clear button does not throw here.
            if (view != null) {
                view.setOnClickListener(new PickupHistoryBackClickListener(this));
            }
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(new PickupHistoryClearClickListener(this));
        }
        initViews();
    }
}

/*
 * Subclass that drives SplashActivity's lifecycle. onCreate swaps in its own view-change notifier
 * while the base onCreate runs, restores the old one, then setContentView inflates the splash
 * layout. Every setContentView overload notifies that notifier, and its onViewChanged calls
 * scheduleNavigation, so the delayed navigation starts only after the content is set. The static
 * intent methods return a SplashActivityIntentBuilder for fragments or contexts.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raldelin.youxiaoer.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewChangedListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SplashActivityIntentBuilder intent(Fragment fragment) {
        return new SplashActivityIntentBuilder(fragment);
    }

    public static SplashActivityIntentBuilder intent(Context context) {
        return new SplashActivityIntentBuilder(context);
    }

    public static SplashActivityIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new SplashActivityIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is replaced only for the duration of super.onCreate, so this
        // activity registers on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed by hand only below SDK 5; on all newer versions it falls
        // through to normal handling.
        if (SdkVersionHelper.getSdkInt() < 5
            && keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No views are bound here; this only starts the delayed navigation. Because each
        // setContentView call notifies, calling it again would schedule another run.
        scheduleNavigation();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

}

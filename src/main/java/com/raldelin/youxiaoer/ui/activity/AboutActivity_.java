/*
 * Subclass of AboutActivity that binds its views. onCreate installs a private
 * OnViewChangedNotifier while the parent's onCreate runs, then sets the layout. Every
 * setContentView overload tells that notifier, which calls onViewChanged to look up the title,
 * version and back views, attach the click listener and run initViews. The static intent methods
 * return an AboutIntentBuilder for starting the screen from a context or from either kind of
 * fragment.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_ extends AboutActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, so listeners registered during it
        // attach to this activity's notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier has been restored still fires onViewChanged,
        // because the overridden setContentView notifies this instance's own notifier field.
        setContentView(R.layout.activity_about);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        versionView = ((TextView) hasViews.findViewById(R.id.version));
        View view_back = hasViews.findViewById(R.id.back);
        // The back view may be missing from the layout, so the listener is attached only when the
        // view is found; initViews runs either way.
        if (view_back!= null) {
            view_back.setOnClickListener(new AboutActivityClickListener(this));
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below platform level 5 the first back press is turned into onBackPressed here; the event
        // still goes on to AboutActivity.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() <5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);

    }

    public static AboutIntentBuilder intent(Context context) {
        return new AboutIntentBuilder(context);
    }

    public static AboutIntentBuilder intent(Fragment fragment) {
        return new AboutIntentBuilder(fragment);
    }

    public static AboutIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new AboutIntentBuilder(supportFragment);
    }

}

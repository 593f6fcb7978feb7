/*
 * Subclass of MessageDetailActivity that binds its views at runtime. onCreate installs its own
 * OnViewChangedNotifier while init_ and super.onCreate run, so that init_ can register this
 * activity as a listener. It then restores the previous notifier and inflates
 * activity_message_detail. Each setContentView overload calls notifyViewChanged, which reaches
 * onViewChanged: the four text views and the back-arrow click handler are looked up there, and
 * initViews runs after them. The static intent methods return a MessageDetailIntentBuilder for a
 * Context or for either Fragment type.
 */
package com.raldelin.youxiaoer.ui.activity;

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

public final class MessageDetailActivity_ extends MessageDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so the swap has to
        // surround init_; restoring it afterwards puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_message_detail);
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed exists only from SDK level 5, so only older levels route the first back
        // press here; super.onKeyDown still runs in every case.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        briefView = ((TextView) hasViews.findViewById(R.id.message_brief));
        headerTitleView = ((TextView) hasViews.findViewById(R.id.title));
        timeView = ((TextView) hasViews.findViewById(R.id.message_created_at));
        titleView = ((TextView) hasViews.findViewById(R.id.message_title));
        View view_backButton = hasViews.findViewById(R.id.toolbar_arrow_back);
        // A layout without the back arrow gets no listener instead of a NullPointerException.
        if (view_backButton!= null) {
            view_backButton.setOnClickListener(new MessageDetailClickListener(this));
        }
        // initViews runs last so the fields above are already set when it uses them.
        initViews();
    }

    public static MessageDetailIntentBuilder intent(Context context) {
        return new MessageDetailIntentBuilder(context);
    }

    public static MessageDetailIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new MessageDetailIntentBuilder(supportFragment);
    }

    public static MessageDetailIntentBuilder intent(android.app.Fragment fragment) {
        return new MessageDetailIntentBuilder(fragment);
    }

}

/*
 * Uses the same binding pattern as the other generated activities: onCreate borrows a private
 * notifier around super.onCreate, and the setContentView call that follows fires onViewChanged.
 * That callback stores contentEdit, routes back and submit clicks to onButtonClick, then runs
 * initViews.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.raldelin.youxiaoer.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launch this subclass rather than FeedBackActivity. Its setContentView overrides bind the text
 * box and both buttons, then call initViews.
 */
public final class FeedBackActivity_ extends FeedBackActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Private to this activity, so its view callbacks reach only this listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Runs while this activity's notifier is the current one, so the registration lands on it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps later activities from registering on this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override below notifies listeners after the layout is set, and that step is what
        // binds the views.
        setContentView(R.layout.activity_feedback);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the system does not call onBackPressed itself; on every version, the super
        // call then reaches FeedBackActivity's back handling.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned first, so contentEdit is set before any click handler exists that could call
        // submit; it is null if the layout lacks the view.
        contentEdit = ((EditText) hasViews.findViewById(R.id.content_edit));
        View view_leftBackLayout = hasViews.findViewById(R.id.leftBackLayout);
        if (view_leftBackLayout != null) {
            view_leftBackLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedBackActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        View view_submitButton = hasViews.findViewById(R.id.submit_button);
        if (view_submitButton != null) {
            view_submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedBackActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        // Called last, after all views and listeners are bound.
        initViews();
    }

}

/*
 * Binds the login screen's views once the activity has content. onCreate puts its own
 * OnViewChangedNotifier in place while init_ and the parent's onCreate run, so the registration in
 * init_ goes to this activity's notifier. It then restores the previous notifier and sets the
 * login layout. Each setContentView overload calls the parent first and then notifies, which runs
 * onViewChanged: the two edit fields are looked up, the button gets its click handler, and
 * initViews runs last.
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
 * Launch this subclass rather than LoginActivity. Its setContentView overrides bind the views and
 * the login button, then call initViews.
 */
public final class LoginActivity_ extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance, so each setContentView call notifies only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ and super.onCreate; without it, init_ would register this
        // activity on whatever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored and the parent's onCreate is done, so
        // onViewChanged never runs before the parent is set up.
        setContentView(R.layout.activity_login);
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
        // Below SDK 5 onBackPressed does not come from the back key, so the first, non-repeated
        // press calls it here; the event still reaches the parent.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mobileEdit = ((EditText) hasViews.findViewById(R.id.mobile_edit));
        passwordEdit = ((EditText) hasViews.findViewById(R.id.password_edit));
        View view_loginButton = hasViews.findViewById(R.id.login_button);
        // A layout without the button leaves login unwired instead of failing; the edit fields are
        // not checked and can be null.
        if (view_loginButton != null) {
            view_loginButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onLoginClick(view);
                }

            }
            );
        }
        // Runs last, so initViews can rely on the edit fields and the click handler already being
        // set.
        initViews();
    }

}

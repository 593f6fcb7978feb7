/*
 * Subclass that wires SetActivity to its layout. onCreate installs its own view-change notifier
 * while the base onCreate runs, then setContentView inflates the settings layout and fires
 * onViewChanged. onViewChanged looks up the title view and each settings row, attaches a click
 * listener to every row it finds, and finally calls initViews. The static intent methods return a
 * SetActivityIntentBuilder for a fragment or a context.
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

public final class SetActivity_ extends SetActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView overload reports to it, so onViewChanged runs
     * after the content is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewChangedListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SetActivityIntentBuilder intent(Fragment fragment) {
        return new SetActivityIntentBuilder(fragment);
    }

    public static SetActivityIntentBuilder intent(Context context) {
        return new SetActivityIntentBuilder(context);
    }

    public static SetActivityIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new SetActivityIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is scoped around super.onCreate so that this activity registers on its own
        // notifier; the previous global notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, which in turn calls initViews; the views are null
        // before this point.
        setContentView(R.layout.activity_set);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed by hand only on SDK versions below 5; the event still
        // continues to SetActivity.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5
            && keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The title is bound to the toolbar_title id, not to an id named titleView.
        titleView = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        View backView_ = hasViews.findViewById(R.id.backView);
        // Each lookup is null-checked, so a layout lacking a row just leaves that row without a
        // listener.
        if (backView_!= null) {
            backView_.setOnClickListener(new SetActivityBackClickListener(this));
        }
        View checkVersionLayout_ = hasViews.findViewById(R.id.check_version_layout);
        if (checkVersionLayout_ != null) {
            checkVersionLayout_.setOnClickListener(new SetActivityCheckVersionClickListener(this));
        }
        View agreementLayout_ = hasViews.findViewById(R.id.agreement_layout);
        if (agreementLayout_!= null) {
            agreementLayout_.setOnClickListener(new SetActivityAgreementClickListener(this));
        }
        View feedbackLayout_ = hasViews.findViewById(R.id.feedback_layout);
        if (feedbackLayout_!= null) {
            feedbackLayout_.setOnClickListener(new SetActivityFeedbackClickListener(this));
        }
        View aboutLayout_ = hasViews.findViewById(R.id.about_layout);
        if (aboutLayout_!= null) {
            aboutLayout_.setOnClickListener(new SetActivityAboutClickListener(this));
        }
        View logoutLayout_ = hasViews.findViewById(R.id.logout_layout);
        if (logoutLayout_!= null) {
            logoutLayout_.setOnClickListener(new SetActivityLogoutClickListener(this));
        }
        // Called last so titleView is bound before initViews sets its text.
        initViews();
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

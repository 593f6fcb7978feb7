/*
 * Subclass that binds MainActivity's views and clicks. onCreate installs its own view-change
 * notifier around super.onCreate and then sets the main layout. That fires onViewChanged, which
 * looks up each view by id, attaches the tab and tip click listeners, and finally calls initViews.
 * The static intent methods return a builder for starting this activity from a context, a platform
 * fragment or a support fragment.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
  extends MainActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Collects the listeners registered in init_. Every setContentView variant notifies it, so the
   * views are looked up again after any content change.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static MainIntentBuilder intent(Fragment fragment) {
    return new MainIntentBuilder(fragment);
  }

  public static MainIntentBuilder intent(Context context) {
    return new MainIntentBuilder(context);
  }

  public static MainIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new MainIntentBuilder(supportFragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only while init_ and super.onCreate run, so the registration in
    // init_ lands on this instance's notifier; then the previous notifier is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the content here triggers onViewChanged and so initViews, which makes this the point
    // where all view-dependent setup happens.
    setContentView(R.layout.activity_main);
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
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // onBackPressed does not exist before SDK level 5, so on those levels the first back press
    // calls it directly. The key still goes on to MainActivity.onKeyDown.
    if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      this.onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Every setContentView call ends here, so a second call would run initViews again and repeat the
   * fragment, location, poll and push setup.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    mineIcon = ((ImageView) hasViews.findViewById(R.id.mine_icon));
    homeLabel = ((TextView) hasViews.findViewById(R.id.home_label));
    mineTab = ((LinearLayout) hasViews.findViewById(R.id.mine_tab));
    homeIcon = ((ImageView) hasViews.findViewById(R.id.home_icon));
    messageTab = ((LinearLayout) hasViews.findViewById(R.id.message_tab));
    messageIcon = ((ImageView) hasViews.findViewById(R.id.message_icon));
    messageLabel = ((TextView) hasViews.findViewById(R.id.message_label));
    mineLabel = ((TextView) hasViews.findViewById(R.id.mine_label));
    homeTab = ((LinearLayout) hasViews.findViewById(R.id.home_tab));
    pickupTipsView = ((ImageView) hasViews.findViewById(R.id.pickup_tips_view));
    extraIcon = ((ImageView) hasViews.findViewById(R.id.extra_icon));
    // Each listener is attached only when its view exists in the layout; the listeners hold this
    // activity.
    if (mineTab != null) {
      mineTab.setOnClickListener(new MainMineTabClickListener(this));
    }
    if (messageTab != null) {
      messageTab.setOnClickListener(new MainMessageTabClickListener(this));
    }
    if (homeTab != null) {
      homeTab.setOnClickListener(new MainHomeTabClickListener(this));
    }
    if (pickupTipsView != null) {
      pickupTipsView.setOnClickListener(new MainPickupTipsClickListener(this));
    }
    // Runs last, after every field has been assigned, so initViews may use any bound view.
    initViews();
  }

}

/*
 * Subclass that binds MapActivity's views and clicks. onCreate installs its own view-change
 * notifier around super.onCreate and then sets the map layout. That fires onViewChanged, which
 * looks up the views, attaches the back, phone and locate click listeners, and calls initViews.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.raldelin.youxiaoer.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapActivity_
  extends MapActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Collects the listeners registered in init_. Each setContentView variant notifies it so the
   * views are bound again after a content change.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static MapActivityIntentBuilder intent(Fragment fragment) {
    return new MapActivityIntentBuilder(fragment);
  }

  public static MapActivityIntentBuilder intent(Context context) {
    return new MapActivityIntentBuilder(context);
  }

  public static MapActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new MapActivityIntentBuilder(supportFragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only while init_ and super.onCreate run, so init_ registers on
    // this instance's notifier; then the previous notifier is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here triggers onViewChanged and therefore initViews, which reads the
    // intent extras and loads the map data.
    setContentView(R.layout.activity_map);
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
    // onBackPressed does not exist below SDK level 5, so on those levels it is called directly.
    // The key then still reaches MapActivity.onKeyDown.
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

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleView = ((TextView) hasViews.findViewById(R.id.titleView));
    infoPanel = ((RelativeLayout) hasViews.findViewById(R.id.info_panel));
    nameView = ((TextView) hasViews.findViewById(R.id.name_view));
    locateButton = ((ImageView) hasViews.findViewById(R.id.locate_button));
    phoneView = ((TextView) hasViews.findViewById(R.id.phone_view));
    mapView = ((MapView) hasViews.findViewById(R.id.mapView));
    addressView = ((TextView) hasViews.findViewById(R.id.address_view));
    {
      View view = hasViews.findViewById(R.id.toolbar_arrow_back);
      if (view != null) {
        view.setOnClickListener(new MapActivityBackClickListener(this));
      }
    }
    if (phoneView != null) {
      phoneView.setOnClickListener(new MapActivityPhoneClickListener(this));
    }
    if (locateButton != null) {
      locateButton.setOnClickListener(new MapActivityLocateClickListener(this));
    }
    // Runs after every view is assigned. Because any later setContentView call ends here too, it
    // would repeat initMap and the site requests.
    initViews();
  }

}

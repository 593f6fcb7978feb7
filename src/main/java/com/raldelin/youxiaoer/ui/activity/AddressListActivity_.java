/*
 * Subclass of AddressListActivity that binds its views and click handlers once the content view is
 * set, then calls initViews. onCreate installs this instance's notifier while the superclass
 * creates, restores the previous one, and then sets the layout. Each setContentView override fires
 * onViewChanged, which finds views by id and wires both buttons to onButtonClick. The static
 * intent methods return an AddressListIntentBuilder for a context or fragment.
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
import com.raldelin.youxiaoer.widget.MultiSwipeRefreshLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressListActivity_
    extends AddressListActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Receives this activity as its listener during onCreate and is fired by every setContentView
     * override.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static AddressListIntentBuilder intent(Fragment fragment) {
        return new AddressListIntentBuilder(fragment);
    }

    public static AddressListIntentBuilder intent(Context context) {
        return new AddressListIntentBuilder(context);
    }

    public static AddressListIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new AddressListIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerViewListener register on this instance's viewNotifier; the
        // previous notifier is put back after the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the superclass has run fires onViewChanged, which binds views
        // and then runs initViews.
        setContentView(R.layout.activity_address_list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the first back press calls onBackPressed; the event still goes on to the
        // superclass handler.
        if (SdkVersionHelper.getSdkInt() <5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        emptyView = (ImageView) hasViews.findViewById(R.id.activity_address_list_empty_view);
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.activity_address_list_recyclerView);
        titleView = (TextView) hasViews.findViewById(R.id.item_address_title);
        refreshLayout = (MultiSwipeRefreshLayout) hasViews.findViewById(R.id.address_list_swipe_refresh);
        View backButton = hasViews.findViewById(R.id.item_address_return);
        if (backButton!= null) {
            backButton .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddressListActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        View addButton = hasViews.findViewById(R.id.activity_address_list_add_button);
        if (addButton!= null) {
            addButton .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddressListActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

}

/*
 * Subclass of MessageListActivity that binds its views and clicks at runtime. onCreate swaps in
 * this instance's OnViewChangedNotifier around init_ and super.onCreate so the activity registers
 * itself, then inflates activity_message_list. Each setContentView overload fires
 * notifyViewChanged, which calls onViewChanged. There the @ViewById fields are filled by id, and
 * the back button and the mark-all-read button both forward taps to onButtonClick. initViews runs
 * last. The intent methods return a MessageListIntentBuilder for a Context or either Fragment
 * type.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageListActivity_ extends MessageListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The inflate comes after the restore; the listener already sits in
        // onViewChangedNotifier_, which setContentView notifies directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_message_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so views are rebound however the content is set.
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
        // Below SDK level 5 the first back press goes to onBackPressed; super.onKeyDown then runs
        // MessageListActivity's handler, which also catches KEYCODE_BACK and closes with result 1.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ptrFrame = ((PtrFrameLayout) hasViews.findViewById(R.id.ptr_frame));
        markAllReadButton = ((Button) hasViews.findViewById(R.id.mark_all_read));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recycler_view));
        emptyView = ((ImageView) hasViews.findViewById(R.id.empty_image));
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        View view_backButton = hasViews.findViewById(R.id.back_button);
        // Both buttons share onButtonClick, which tells them apart by view id; a view missing from
        // the layout simply gets no listener.
        if (view_backButton!= null) {
            view_backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageListActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        if (markAllReadButton!= null) {
            markAllReadButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageListActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        // initViews uses ptrFrame, recyclerView, titleView and markAllReadButton, so it must stay
        // after the lookups above.
        initViews();
    }

    public static MessageListIntentBuilder intent(Context context) {
        return new MessageListIntentBuilder(context);
    }

    public static MessageListIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new MessageListIntentBuilder(supportFragment);
    }

    public static MessageListIntentBuilder intent(android.app.Fragment fragment) {
        return new MessageListIntentBuilder(fragment);
    }

}

/*
 * Adds view binding to DeliveryListFragment. onCreate registers this fragment with its own
 * notifier, and onCreateView supplies the root view. onViewCreated then fires the notifier, which
 * calls onViewChanged to look up views through findViewById, attach click listeners and run
 * initViews. rootView is the shared state: onCreateView sets it, onDestroyView clears it and
 * findViewById reads it. The bound fields stay unset until onViewCreated, so superclass code that
 * uses them has to run from initViews or later.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.widget.MessageEditText;
import com.raldelin.youxiaoer.widget.MultiSwipeRefreshLayout;
import com.raldelin.youxiaoer.widget.floatingbutton.FloatingActionButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views and click listeners and then runs initViews once the view hierarchy
 * exists.
 */
public final class DeliveryListFragment_ extends DeliveryListFragment implements HasViews, OnViewChangedListener {

    /**
     * The only hierarchy that findViewById searches.
     */
    private View rootView;
    /**
     * One per fragment; it holds the listener registered in onCreate and fires it in
     * onViewCreated.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is current, and onCreate makes that viewNotifier;
     * savedInstanceState plays no part.
     */
    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Entry point for creating the fragment with arguments; build returns an instance of this
     * subclass.
     */
    public static DeliveryListFragmentBuilder builder() {
        return new DeliveryListFragmentBuilder();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups at those times find
        // nothing.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewNotifier is swapped in only around super.onCreate so that this fragment registers
        // with its own notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass takes priority over the default layout.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // If the superclass supplies no view, the layout is inflated here without attaching it
            // to container.
            rootView = inflater.inflate(R.layout.delivery_list_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that findViewById returns null from here on.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is cast to its field's type; an id that is missing from the layout leaves that
        // field null.
        clearButton = ((ImageView) hasViews.findViewById(R.id.clearSearch));
        refreshLayout = ((MultiSwipeRefreshLayout) hasViews.findViewById(R.id.swipe_refresh));
        addButton = ((FloatingActionButton) hasViews.findViewById(R.id.addSend));
        emptyView = ((ImageView) hasViews.findViewById(R.id.empty_view));
        searchEdit = ((MessageEditText) hasViews.findViewById(R.id.searchEdit));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerView));
        addressText = ((TextView) hasViews.findViewById(R.id.locationText));
        locationLayout = ((LinearLayout) hasViews.findViewById(R.id.locationLayout));
        // Each listener is attached only if its view exists in the layout.
        if (addButton != null) {
            addButton.setOnClickListener(new AddButtonClickListener(this));
        }
        if (addressText != null) {
            addressText.setOnClickListener(new LocationTextClickListener(this));
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(new ClearButtonClickListener(this));
        }
        if (locationLayout != null) {
            locationLayout.setOnClickListener(new LocationLayoutClickListener(this));
        }
        {
            // This view is not kept in a field, so only its click listener refers to it.
            View view = hasViews.findViewById(R.id.addSendF);
            if (view!= null) {
                view.setOnClickListener(new AddSendAltClickListener(this));
            }
        }
        // initViews must run last, after every field above is bound.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState) ;
        // Triggers onViewChanged, so binding and initViews repeat each time the view is created.
        viewNotifier.notifyViewChanged(this);
    }

}

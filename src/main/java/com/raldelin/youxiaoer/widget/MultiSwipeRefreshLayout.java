/*
 * Subclasses the support SwipeRefreshLayout with only the two constructors needed to create it
 * from code or inflate it from layout XML, adding no behaviour.
 */
package com.raldelin.youxiaoer.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the list screens.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

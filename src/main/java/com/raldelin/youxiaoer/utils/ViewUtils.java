/*
 * Sets margins only when the view already has margin-capable layout params, and leaves any other
 * view unchanged. requestLayout makes the new margins take effect.
 */
package com.raldelin.youxiaoer.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout helpers for views.
 */
public class ViewUtils {

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}

/*
 * Shows a short toast from a string resource or from plain text. Each call makes a new Toast, so
 * quick repeats queue up one after another.
 */
package com.raldelin.youxiaoer.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class T {

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Two display helpers: one shortens a string and adds "...". The other colours a character range
 * through a ForegroundColorSpan before setting the text on a TextView.
 */
package com.raldelin.youxiaoer.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Text shortening and colouring for TextViews.
 */
public class TextViewUtils {

    /**
     * Cuts text longer than maxLength characters and ends it with "...".
     */
    public static CharSequence setMaxLength(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // The dots come after the cut, so the result is maxLength + 3 characters: "abcdefgh" with
        // 5 gives "abcde...".
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Shows text in textView with the characters from start to end in the colour colorRes.
     */
    public static void setTopicColor(Context context, String text, TextView textView, int start, int end, int colorRes) {
        SpannableString spannable = new SpannableString(text);
        // getColor turns the resource id into a colour value. start and end must lie within the
        // text, or setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}

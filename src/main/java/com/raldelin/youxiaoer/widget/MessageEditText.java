/*
 * Subclasses EditText with only the code and layout-inflation constructors, adding no behaviour of
 * its own.
 */
package com.raldelin.youxiaoer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search input of the list screens.
 */
public class MessageEditText extends EditText {

    public MessageEditText(Context context) {
        super(context);
    }

    public MessageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

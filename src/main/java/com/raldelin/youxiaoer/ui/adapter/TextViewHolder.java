/*
 * Holds the label TextView that AreaAdapter keeps on each row's tag.
 */
package com.raldelin.youxiaoer.ui.adapter;

import android.widget.TextView;

class TextViewHolder {
    TextView label;
}

/*
 * Reserves one pixel below each child of a vertical RecyclerView and paints a strip into that gap.
 * getItemOffsets makes the room and onDraw, which runs before the children are drawn, fills it for
 * every attached child using one shared Paint.
 */
package com.raldelin.youxiaoer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1px grey line under every row of a vertical RecyclerView.
 */
public class Divider extends RecyclerView.ItemDecoration {
    private final Paint paint;

    public Divider(Context context) {
        paint = new Paint();
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so the last row gets a line under it too.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding the translation makes the line follow a row while an item animation is moving
            // it, instead of staying at the row's laid-out bottom.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + 1, paint);
        }
    }
}

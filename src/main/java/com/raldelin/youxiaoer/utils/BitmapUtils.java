/*
 * Two static bitmap helpers: one makes a half-sized copy through a scale matrix. The other renders
 * a view that need not be on screen by measuring it, laying it out and drawing it onto a fresh
 * canvas.
 */
package com.raldelin.youxiaoer.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

/**
 * Bitmap helpers: scaling down for upload, and drawing a view that is not on screen.
 */
public class BitmapUtils {

    /**
     * Half the width and height.
     */
    public static Bitmap BitmapToSmall(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        // createBitmap applies the matrix to the whole source, so a 1000 x 800 image gives 500 x
        // 400; true turns on filtering while scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Measures and lays out the view at its wrap-content size, then draws it into a bitmap.
     */
    public static Bitmap getViewBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // Layout must follow measure so that draw uses the measured bounds. A view that measures 0
        // wide or 0 high makes createBitmap throw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

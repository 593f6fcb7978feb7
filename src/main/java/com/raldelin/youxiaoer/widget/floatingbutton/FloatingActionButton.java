/*
 * Extends ImageButton with a visibility flag and a slide animation. show and hide both go through
 * toggle, which records the flag and animates translationY either back to zero or down by the
 * button's height plus its bottom margin. The view's real visibility never changes, only its
 * vertical offset.
 */
package com.raldelin.youxiaoer.widget.floatingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * Floating button that slides down out of sight on hide() and back up on show().
 */
public class FloatingActionButton extends ImageButton {
    /**
     * Holds the last show or hide request rather than whether the animation has finished; it
     * starts true.
     */
    private boolean visible = true;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        toggle(true);
    }

    public void hide() {
        toggle(false);
    }

    private void toggle(boolean visible) {
        this.visible = visible;
        int translationY = 0;
        if (!visible) {
            // Before layout getHeight returns 0, so a hide at that point moves the button only by
            // its margin. For example, a 56 px button with a 16 px bottom margin slides down 72
            // px.
            translationY = getHeight();
            if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                translationY += ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
            }
        }
        // A new call replaces a running animation, so a quick hide followed by a show ends at
        // offset zero.
        animate().translationY(translationY).setDuration(200);
    }
}

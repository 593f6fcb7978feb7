/*
 * Swipe row built on ViewDragHelper: only the top child can be captured, and its left edge is
 * clamped between closed (the left padding) and fully open (the padding minus the menu width).
 * Each position change goes through onOffsetChanged, which stores the offset that onLayout reuses
 * and tells the delegate when opening starts, when the row is fully open and when it closes. On
 * release, and in closeWithAnim, the helper settles the view, and computeScroll advances that
 * animation frame by frame. Children must come from XML inflation, because only onFinishInflate
 * assigns them.
 */
package com.raldelin.youxiaoer.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Swipe-to-reveal row. The first child is the menu laid at the right edge, the second the content
 * above it; dragging the content to the left uncovers the menu.
 */
public class BGASwipeItemLayout extends FrameLayout {

    /**
     * These callbacks fire from onOffsetChanged, both during drags and during settling animations.
     */
    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private static final int STATUS_CLOSED = 0;
    private static final int STATUS_MOVING = 1;
    private static final int STATUS_OPENED = 2;

    private final ViewDragHelper dragHelper;
    private BGASwipeItemLayoutDelegate delegate;
    private View bottomView;
    private View topView;
    /**
     * When false, touches are neither intercepted nor captured, and any drag in progress is
     * cancelled at the next intercept check.
     */
    private boolean swipeAble = true;
    /** Left offset of the content, 0 when closed and minus the menu width when open. */
    private int offset;
    private int status = STATUS_CLOSED;
    /** True from reaching the open end until the row is closed again. */
    private boolean opened;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DragCallback decides what the helper may move; computeScroll must keep calling the
        // helper for its slides to animate.
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSwipeAble(boolean swipeAble) {
        this.swipeAble = swipeAble;
    }

    public void closeWithAnim() {
        // Slides the content back to the left padding. smoothSlideViewTo returns true while
        // movement remains, and the posted invalidate leads to computeScroll, which continues the
        // slide.
        if (dragHelper.smoothSlideViewTo(topView, getPaddingLeft(), topView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bottomView = getChildAt(0);
        // Child order is fixed: index 0 is the menu and index 1 is the content, so the content
        // draws on top of the menu.
        topView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childTop = getPaddingTop();
        // The menu stays still, right-aligned inside the padding: a 200 px menu in a 720 px row
        // with no padding spans 520 to 720.
        int menuRight = right - left - getPaddingRight();
        bottomView.layout(menuRight - bottomView.getMeasuredWidth(), childTop, menuRight,
                childTop + bottomView.getMeasuredHeight());
        // Reapplying offset keeps an open row open through a relayout; without it, layout would
        // put the content back at the padding.
        int contentLeft = getPaddingLeft() + offset;
        topView.layout(contentLeft, childTop, contentLeft + topView.getMeasuredWidth(),
                childTop + topView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeAble) {
            // Cancelling drops any drag the helper was tracking, so it cannot resume when swiping
            // is turned back on.
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeAble) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the view, which reaches onViewPositionChanged, and a true result
        // asks for another frame until the slide ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void onOffsetChanged(int left) {
        // With a 200 px menu, a drag to the left padding minus 80 gives an offset of -80 and
        // status moving.
        offset = left - getPaddingLeft();
        if (offset == 0) {
            // Close is reported only on the change into the closed state, not on every call at
            // offset 0.
            if (status != STATUS_CLOSED) {
                status = STATUS_CLOSED;
                opened = false;
                if (delegate != null) delegate.onBGASwipeItemLayoutClosed(this);
            }
            return;
        }
        // This fires on the first move away from closed. status becomes moving or opened below, so
        // the next move does not fire it again.
        if (status == STATUS_CLOSED && delegate != null) {
            delegate.onBGASwipeItemLayoutStartOpen(this);
        }
        // The comparison is exact: only a position clamped to the full width counts as open, and
        // anything in between is moving.
        if (offset == -bottomView.getWidth()) {
            status = STATUS_OPENED;
            // Going back to open from a half close is no new opening.
            if (!opened) {
                opened = true;
                if (delegate != null) delegate.onBGASwipeItemLayoutOpened(this);
            }
        } else {
            status = STATUS_MOVING;
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content can be dragged; the menu underneath never moves.
            return swipeAble && child == topView;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // The list must not take over the touch while the row is dragged.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal drags on the content as draggable;
            // the range is the menu width.
            return bottomView.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = getPaddingLeft() - bottomView.getWidth();
            // With padding 0 and a 200 px menu, a left of -250 becomes -200 and a left of 30
            // becomes 0.
            return Math.max(min, Math.min(left, getPaddingLeft()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top keeps the content from moving vertically.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onOffsetChanged(left);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // The helper reports slow flings as 0, so a leftward fling or more than half shown opens.
            boolean open = xvel < 0 || (xvel == 0 && offset < -bottomView.getWidth() / 2);
            // The target is the padding to close, or the padding minus the menu width to open.
            // With a 200 px menu and no fling, an offset of -120 is below -100 and opens; a
            // rightward fling always closes.
            int left = getPaddingLeft();
            if (open) {
                left -= bottomView.getWidth();
            }
            // settleCapturedViewAt is valid only inside onViewReleased. The posted invalidate
            // starts computeScroll, which carries the slide to its end.
            dragHelper.settleCapturedViewAt(left, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(BGASwipeItemLayout.this);
        }
    }
}

/*
 * Lets the first child be dragged down as a sheet and tells a SlideListener when it is flung down
 * or dropped past half its height. On ACTION_DOWN, onInterceptTouchEvent records the child's top
 * and height and the pointer's y. Once the pointer moves down past the touch slop, it captures the
 * child and starts intercepting, after which onTouchEvent feeds events to the ViewDragHelper.
 * DragCallback keeps the child from rising above the recorded top and picks close or snap-back on
 * release, and computeScroll animates any settle. While scrollableChild can still scroll up, both
 * touch methods step aside so the inner content scrolls first.
 */
package com.ixtefen.android.appkit.btmsheet;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class ClosableSlidingLayout extends FrameLayout {

    private SlideListener slideListener;
    /**
     * The pointer's y at ACTION_DOWN, the base for measuring downward travel.
     */
    private float initialMotionY;
    /**
     * A value of -1 means no pointer is being tracked, and moves are then ignored.
     */
    private int activePointerId;
    private boolean isDragging;
    /**
     * Height and top of the first child at ACTION_DOWN; the clamp and the half-height release rule
     * both read them.
     */
    private int childHeight;
    private int childTop;
    /**
     * 400 dp/s converted to pixels, e.g. density 2 gives 800 px/s, compared with release
     * velocities.
     */
    private final float minFlingVelocity;
    private ViewDragHelper viewDragHelper;
    /**
     * Set by other code in this package; while null, the layout never defers to inner scrolling.
     */
    View scrollableChild;

    public ClosableSlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public ClosableSlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A sensitivity below 1 enlarges the helper's touch slop by 1/0.8, i.e. 1.25 times the
        // base slop.
        viewDragHelper = ViewDragHelper.create(this, 0.8F, new DragCallback());
        minFlingVelocity = 400 * (getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = MotionEventCompat.getActionMasked(ev);
        // Intercepts only while enabled and while the inner content sits at its top.
        if (isEnabled() && !canChildScrollUp()) {
            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Clears the gesture state so the next ACTION_DOWN starts fresh.
                    viewDragHelper.cancel();
                    activePointerId = -1;
                    isDragging = false;
                    return false;
                case MotionEvent.ACTION_DOWN:
                    // Needs at least one child; the first child is the sheet being dragged.
                    childHeight = getChildAt(0).getHeight();
                    childTop = getChildAt(0).getTop();
                    activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    isDragging = false;
                    float initialMotionY = getActivePointerY(ev, activePointerId);
                    // A -1 result means the pointer is missing from the event, so interception is
                    // skipped.
                    if (initialMotionY == -1) {
                        return false;
                    }
                    this.initialMotionY = initialMotionY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activePointerId == -1) {
                        return false;
                    }
                    float y = getActivePointerY(ev, activePointerId);
                    if (y == -1) {
                        return false;
                    }
                    final float yDiff = y - this.initialMotionY;
                    // Only downward travel counts. With a slop of 16 px, moving 20 px down
                    // captures the child, and moving upward never does.
                    if (yDiff > viewDragHelper.getTouchSlop() && !isDragging) {
                        isDragging = true;
                        viewDragHelper.captureChildView(getChildAt(0), 0);
                    }
                    break;
            }
            // The helper sees every intercepted event so its state follows the gesture, and the
            // parent takes over only once dragging has begun.
            viewDragHelper.shouldInterceptTouchEvent(ev);
            return isDragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isEnabled() && !canChildScrollUp()) {
            try {
                // Any exception from the helper is discarded, and the event is still reported as
                // consumed.
                viewDragHelper.processTouchEvent(ev);
            } catch (Exception e) {

            }
            return true;
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public void computeScroll() {
        // Moves the settle animation one frame forward and asks for another frame while the child
        // is still moving.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Ignores children's requests, so no child can stop this layout from intercepting a downward
     * drag.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {

    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Stops the child from going above where it started, e.g. with childTop 100, a drag to
            // 60 gives 100.
            return Math.max(top, childTop);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                invalidate();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Checked in order: a fast fling down closes, a fast fling up snaps back, and
            // otherwise the position decides. For example, with top 100 and height 400, a release
            // at top 300 or lower closes.
            if (yvel > minFlingVelocity) {
                closeSheet(releasedChild);
            } else if (yvel < -minFlingVelocity) {
                viewDragHelper.smoothSlideViewTo(releasedChild, 0, childTop);
            } else if (releasedChild.getTop() >= childTop + childHeight / 2) {
                closeSheet(releasedChild);
            } else {
                viewDragHelper.smoothSlideViewTo(releasedChild, 0, childTop);
            }
            // Schedules a frame so computeScroll can run any settle just started.
            ViewCompat.postInvalidateOnAnimation(ClosableSlidingLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {

        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child may be captured, though capture here is started explicitly from
            // onInterceptTouchEvent.
            return true;
        }
    }

    /**
     * Notifies the listener first, then ends the helper's current interaction with no slide back
     * to childTop.
     */
    private void closeSheet(View child) {
        if (slideListener != null) {
            slideListener.onClosed();
        }
        viewDragHelper.abort();
        ViewCompat.postInvalidateOnAnimation(ClosableSlidingLayout.this);
    }


    /**
     * Returns -1 when the tracked pointer is absent; callers use that value to skip the event.
     */
    private float getActivePointerY(MotionEvent ev, int activePointerId) {
        final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, pointerIndex);
    }

    /**
     * True while the content can still scroll toward its top, i.e. it is not at its start; a null
     * child counts as at the top.
     */
    private boolean canChildScrollUp() {
        if (scrollableChild == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (scrollableChild instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollableChild;
                // Before ICE_CREAM_SANDWICH, a list counts as scrolled if its first visible row is
                // past zero or its first child's top sits above the top padding.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return scrollableChild.getScrollY() > 0;
            }
        } else {
            // A direction of -1 asks whether the content can scroll up.
            return ViewCompat.canScrollVertically(scrollableChild, -1);
        }
    }

    /**
     * onClosed runs from closeSheet, before the helper is aborted.
     */
    interface SlideListener {
        public void onClosed();
    }

}

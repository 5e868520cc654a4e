/*
 * A RelativeLayout that the user drags inside its parent with one finger, reporting taps, drag
 * phases and its center point to an optional DragListener. Each touch first passes
 * dispatchTouchEvent, which stops the parent from intercepting, then reaches onTouchEvent, which
 * feeds a GestureDetectorCompat whose callbacks move the view with setX and setY. onDown records
 * the grab point that onScroll later needs, so the two share the down and offset fields. Drag
 * bounds come from the BaseItemInfo given to setInfo, so it must be set before the first drag.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import java.util.UUID;

/**
 * Draggable layout
 */

public class DraggableLayout extends RelativeLayout {
    /**
     * Source of the parent size used to clamp drags and of the tag sent with center reports;
     * getViewTag returns null while it is unset.
     */
    protected BaseItemInfo info;
    protected GestureDetectorCompat gestureDetector;
    protected float downX;
    protected float downY;
    protected float offsetX;
    protected float offsetY;
    protected DragListener gestureListener;
    protected boolean mTouchDisable;
    /**
     * Random per instance, so every layout has a distinct id even when two share the same info.
     */
    private String mViewId = UUID.randomUUID().toString();

    protected boolean shouldDisallowParentIntercept() {
        return true;
    }

    protected boolean supportsDragGesture() {
        return false;
    }

    public void setSelfCreated(boolean isSelfCreated) {
        // no-op
    }

    public interface DragListener {
        void onDragStart();

        void onDragMove();

        void onDragEnd();

        void onTap();

        void onCenterChanged(String tag, float xInWhole, float yInWhole);
    }

    /**
     * Falls back to a listener that ignores every event, so callers never null-check; while none
     * is set, a new one is built on each call.
     */
    protected DragListener getGestureListener() {
        if (gestureListener != null) {
            return gestureListener;
        }

        return new DragListener() {
            @Override public void onDragStart() {
            }

            @Override public void onDragMove() {
            }

            @Override public void onDragEnd() {
            }

            @Override public void onTap() {
            }

            @Override public void onCenterChanged(String viewTag, float xInWhole,
                    float yInWhole) {
            }
        };
    }

    public DraggableLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                getGestureListener().onTap();
                reportCenter();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                    float distanceX, float distanceY) {

                // Places the view so the finger stays on the same point of it. Example: view x 50,
                // parent origin at raw 100 and touch at local 20 (raw 170) give offsetX 100;
                // moving to raw 200 gives left 200 - 20 - 100 = 80.
                float left = e2.getRawX() - downX - offsetX;
                float top = e2.getRawY() - downY - offsetY;

                // Largest x and y that keep the view inside the parent size held by info; left and
                // top are then clamped to 0 on the low side and to these values on the high side.
                float maxleft = info.getParentWidth() - getMeasuredWidth();
                float maxtop = info.getParentHeight()
                        - getMeasuredHeight();
                if (left < 0) {
                    left = 0;
                } else if (left > maxleft) {
                    left = maxleft;
                }

                if (top < 0) {
                    top = 0;
                } else if (top > maxtop) {
                    top = maxtop;
                }
                setX(left);
                setY(top);
                getGestureListener().onDragMove();
                reportCenter();
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                getGestureListener().onDragStart();
                // The grab point inside the view, and the raw screen position of the parent's
                // origin, both fixed for the rest of the gesture.
                downX = e.getX();
                downY = e.getY();
                offsetX = e.getRawX() - e.getX() - getX();
                offsetY = e.getRawY() - e.getY() - getY();
                return true;
            }
        };
        // When this returns true the detector is never built, gestureDetector stays null and
        // onTouchEvent hands every event to RelativeLayout.
        if (supportsDragGesture()) {
            return;
        }

        gestureDetector = new GestureDetectorCompat(context, listener);
    }

    public void reportCenter() {
        // Center in parent coordinates, for example x 80 with width 60 gives 110.
        float rawXInWhole = getX() + getMeasuredWidth() / 2f;
        float rawYInWhole = getY() + getMeasuredHeight() / 2f;
        getGestureListener().onCenterChanged(getViewTag(), rawXInWhole, rawYInWhole);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (shouldDisallowParentIntercept()) {
            // Sent on every event, so a scrolling parent cannot take over a gesture once it
            // reaches this view; this needs an attached parent.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public String getViewId() {
        return mViewId;
    }

    public BaseItemInfo getmInfo() {
        return info;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchDisable && gestureDetector != null) {
            // onDragEnd runs before the detector sees the up event, so for a tap it is reported
            // before onTap.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                getGestureListener().onDragEnd();
            }
            // The detector returns true for the down that onDown handles, which keeps the
            // following move and up events coming to this view.
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);

    }

    public String getViewTag() {
        return (info != null) ? info.getTag() : null;
    }

    public void setGestureListener(DragListener listener) {
        this.gestureListener = listener;
    }

    public void setInfo(BaseItemInfo info) {
        this.info = info;
    }

    public void setmTouchDisable(boolean mTouchDisable) {
        this.mTouchDisable = mTouchDisable;
    }
}

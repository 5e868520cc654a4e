/*
 * Provides one shared, draggable FrameLayout that holds the debug overlay and is moved between
 * activities. Each layout recomputes clamp bounds from the parent's size, and so does a
 * configuration change while the view has a parent. A drag moves the view with the pointer inside
 * those bounds, and on release an animator slides it to the nearer side edge. Holding a touch for
 * mLongPressPeriod ms without dragging fades the view out and hides it. onInterceptTouchEvent
 * records the down point, starts the long-press wait and takes over move events, so onTouchEvent
 * does the drag.
 */
package com.dalveren.sz.mediasdk.mediautils.performance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

public class FloatingFrameLayout extends FrameLayout {
    /**
     * Built from the application context, so the single instance is not tied to one activity;
     * volatile for the double-checked lock in getLayout.
     */
    private static volatile FloatingFrameLayout sInstance = null;
    private static int mLongPressPeriod = 1000;
    private static final int MARGIN_EDGE = 10;
    private static final int TOUCH_SLOP = 20;
    protected ValueAnimator mMagnetAnimator;
    private int mHeight;
    private Runnable mLongPressRunable;
    private int mMiddle;
    private int mScreenHeight;
    private int mScreenWidth;
    private int mWidth;
    private float mLastTouchDownX;
    private float mLastTouchDownY;
    private float mLastTouchDownRawX;
    private float mLastTouchDownRawY;
    private boolean mAutoMoveToEdge;
    private boolean mIsDragAble;
    private boolean mIsLongPress;
    private float mMoveX;
    private float mOriginalX;
    private int mMarginLeft = 0;
    private int mMarginTop = 0;
    private int mMarginRight = 0;
    private int mMarginBottom = 0;

    public static FloatingFrameLayout getLayout(Context context) {
        if (sInstance == null) {
            synchronized (FloatingFrameLayout.class) {
                if (sInstance == null) {
                    sInstance = new FloatingFrameLayout(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private FloatingFrameLayout(Context context) {
        super(context);
        this.mIsDragAble = true;
        this.mIsLongPress = false;
        init();
    }

    /**
     * Needs a parent. Example: parent 1080 px wide, view 200 px: mMiddle = 440 and x bounds are
     * 10..870; y bounds come from the heights the same way.
     */
    private void getLayOutParams() {
        ViewGroup mParentLayout = (ViewGroup) getParent();
        this.mScreenHeight = mParentLayout.getHeight();
        this.mScreenWidth = mParentLayout.getWidth();
        this.mHeight = getHeight();
        this.mWidth = getWidth();
        this.mMiddle = Math.round(((float) (this.mScreenWidth - this.mWidth)) / 2.0f);
        this.mMarginLeft = MARGIN_EDGE;
        this.mMarginTop = MARGIN_EDGE;
        this.mMarginRight = this.mScreenWidth - MARGIN_EDGE - this.mWidth;
        this.mMarginBottom = this.mScreenHeight - this.mHeight - MARGIN_EDGE;
    }

    private void setIsDragAble(boolean isAble) {
        this.mIsDragAble = isAble;
    }

    private void getTouchDownParams(MotionEvent event) {
        // Raw coordinates are screen-based, so the drag delta does not shift as the view moves
        // under the finger.
        this.mLastTouchDownRawX = event.getRawX();
        this.mLastTouchDownRawY = event.getRawY();
        this.mLastTouchDownX = getX();
        this.mLastTouchDownY = getY();
    }

    /**
     * Picks the left bound when x is at or left of mMiddle, else the right one. With the bounds
     * above, x = 600 gives mMoveX = 870 - 600 = 270, and the animator moves x from 600 to 870.
     */
    private void MoveToEdge() {
        boolean isMagnetDirection = isNearLeft();
        this.mOriginalX = getX();
        this.mMoveX = (float) ((isMagnetDirection ? this.mMarginLeft : this.mMarginRight) - this.mOriginalX);
        ValueAnimator valueAnimator = this.mMagnetAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            this.mMagnetAnimator.start();
        }
    }

    private void updateViewPosition(MotionEvent event) {
        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) getLayoutParams();
        // New position is the down position plus the pointer's raw travel, clamped to the left and
        // right bounds, then y to the top and bottom bounds.
        float moveX = this.mLastTouchDownX + (event.getRawX() - this.mLastTouchDownRawX);
        int marginLeft = this.mMarginLeft;
        if (moveX <= ((float) marginLeft)) {
            moveX = (float) marginLeft;
        }
        int marginRight = this.mMarginRight;
        if (moveX >= ((float) marginRight)) {
            moveX = (float) marginRight;
        }
        float mMoveY = this.mLastTouchDownY + (event.getRawY() - this.mLastTouchDownRawY);
        int marginTop = this.mMarginTop;
        if (mMoveY <= ((float) marginTop)) {
            mMoveY = (float) marginTop;
        }
        int marginBottom = this.mMarginBottom;
        if (mMoveY >= ((float) marginBottom)) {
            mMoveY = (float) marginBottom;
        }
        setY(mMoveY);
        setX(moveX);
    }

    private boolean isNearLeft() {
        return getX() <= ((float) this.mMiddle);
    }

    private void init() {
        this.mAutoMoveToEdge = true;
        // The fraction runs from 0 to 1 over 500 ms, easing in and out, and upDateMagnetPosition
        // sets x = mOriginalX + mMoveX * fraction.
        this.mMagnetAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.mMagnetAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.mMagnetAnimator.setDuration(500);
        this.mMagnetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FloatingFrameLayout.this.upDateMagnetPosition(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
        // Runs mLongPressPeriod ms after a touch down unless removed first.
        this.mLongPressRunable = new Runnable() {

            @Override
            public void run() {
                if (FloatingFrameLayout.this.mIsLongPress) {
                    FloatingFrameLayout.this.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            FloatingFrameLayout.this.setVisibility(View.INVISIBLE);
                        }
                    }).start();
                }
            }
        };
    }

    /**
     * true schedules the hide runnable and false removes it, so a drag, release or cancel within
     * 1000 ms keeps the view shown.
     */
    private void isLongPress(boolean longPress) {
        if (longPress) {
            this.mIsLongPress = true;
            postDelayed(this.mLongPressRunable, (long) mLongPressPeriod);
        } else {
            this.mIsLongPress = true;
            removeCallbacks(this.mLongPressRunable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running snap so it no longer sets x on a view that has left the window.
        ValueAnimator valueAnimator = this.mMagnetAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds depend on the parent's size and this view's size, both known once layout has run.
        getLayOutParams();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Actions: 0 down, 1 up, 2 move, 3 cancel. Down is not intercepted, so children still see
        // it; any move is taken over and sent to onTouchEvent.
        if (action != 0) {
            if (action == 2) {
                return true;
            }
            if (action == 1 || action == 3) {
                isLongPress(false);
            }
        } else {
            isLongPress(true);
            getTouchDownParams(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != 1) {
            if (action == 2) {
                ValueAnimator valueAnimator = this.mMagnetAnimator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                // The view moves only once the pointer is more than 20 px from the down point on
                // either axis, and that cancels the long press.
                if (this.mIsDragAble && (Math.abs(this.mLastTouchDownRawX - event.getRawX()) > 20.0f || Math.abs(this.mLastTouchDownRawY - event.getRawY()) > 20.0f)) {
                    isLongPress(false);
                    updateViewPosition(event);
                }
            }
        } else {
            isLongPress(false);
            // mAutoMoveToEdge is set true in init, so each release snaps the view to the nearer
            // edge.
            if (this.mAutoMoveToEdge) {
                MoveToEdge();
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void upDateMagnetPosition(float fraction) {
        setX(this.mOriginalX + (this.mMoveX * fraction));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the parent's size; bounds are refreshed only while a parent exists, as
        // getLayOutParams reads it.
        if (getParent() != null) {
            getLayOutParams();
        }
    }
}

/*
 * Settles which view scrolls when this list sits inside another scrolling container. A press
 * claims the gesture by asking the parent not to intercept. Each move compares the total offset
 * from the press point on both axes, and along the larger one keeps the claim only while the list
 * can still scroll that way; otherwise the parent may intercept. Release or cancel hands control
 * back, and the event always continues to normal dispatch.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalveren.sz.mediasdk.ui.view.headerrecycleview.HeaderViewRecyclerView;

public class MediaPickScrollRecycleView extends HeaderViewRecyclerView {

    private int downX;

    private int downY;


    public MediaPickScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) e.getX();
                downY = (int) e.getY();
                // 父容器不干预此View的事件处理
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) e.getY();
                int moveX = (int) e.getX();
                // Offsets are measured from the press point, not the previous move: a finger going
                // from (100, 50) to (40, 60) gives diffX 60 and diffY 10, so the horizontal test
                // runs with direction 60.
                int diffX = Math.abs(moveX - downX);
                int diffY = Math.abs(moveY - downY);

                // 判断当前RecyclerView内部的滚动方向
                if (diffX > diffY) {
                    // 水平方向
                    if (canScrollHorizontally(downX - moveX)) {
                        // 父容器不干预此View的事件处理
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        // 父容器拦截处理
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    // 竖直方向
                    if (canScrollVertically(downY - moveY)) {
                        // 父容器不干预此View的事件处理
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        // 父容器拦截处理
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 父容器拦截处理
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(e);
    }
}

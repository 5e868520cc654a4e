/*
 * Reports finger drags on a ConstraintLayout to a DragListener as screen-space positions, and
 * keeps short taps working as normal clicks. ACTION_DOWN stores where the finger landed, both
 * inside the view and on the screen. Each ACTION_MOVE turns the raw finger position back into the
 * view's top-left corner. ACTION_UP measures the total travel against the system touch slop, which
 * decides whether the gesture counts as a drag or falls through to the standard click handling.
 */
package com.dalveren.sz.chatbot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

public class DraggableLayout extends ConstraintLayout {

    public interface DragListener {
        void onDragging(int offsetX, int offsetY, int viewWidth, int viewHeight);

        void onDragEnd(int offsetX, int viewWidth);
    }

    private float touchDownX;
    private float touchDownY;
    private boolean moved;
    private float touchRawDownX;
    private float touchRawDownY;
    private DragListener dragListener;

    public DraggableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the system status bar height so that, when setUseStatusBarHeight(true) is set,
        // vertical drag positions are measured from below the status bar. If the resource is
        // missing, the height stays 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
    }

    private boolean useStatusBarHeight = false;
    private int statusBarHeight;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once the view has left its window, dragging is skipped entirely and the event gets only
        // the default handling.
        if (getWindowToken() == null) {
            // layout not in a window any longer
            return super.onTouchEvent(event);
        }
        final int action = event.getAction();
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();
        final int offsetY = rawY - (useStatusBarHeight ? statusBarHeight : 0);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The local coordinates are the finger's offset inside the view, used during
                // moves. The raw coordinates are kept for the travel check on ACTION_UP.
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchRawDownX = event.getRawX();
                touchRawDownY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Subtracting the finger's offset inside the view gives the screen position of the
                // view's left and top edges. For example, a finger pressed 20 px from the view's
                // left edge and now at raw x 300 gives x = 280.
                final int x = (int) (rawX - touchDownX);
                final int y = (int) (offsetY - touchDownY);
                // The width and height passed on are the right and bottom edges in screen space,
                // not sizes. For example, a 100 px wide view with x = 280 gives 380.
                final int width = getWidth() + x;
                final int height = getHeight() + y;
                if (null != dragListener) {
                    dragListener.onDragging(x, y, width, height);
                }
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getRawX();
                float upY = event.getRawY();
                float dx = Math.abs(upX - touchRawDownX);
                float dy = Math.abs(upY - touchRawDownY);

                // The straight-line travel from down to up is compared to the touch slop. For
                // example, dx 3 and dy 4 give a distance of 5, which is a tap when the slop is 8.
                if (Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2)) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = false;
                } else {
                    moved = true;
                }
                // Raw minus local x is the view's current left edge on screen, sent as the final
                // horizontal position.
                final int originX = (int) (event.getRawX() - event.getX());
                if (null != dragListener) {
                    dragListener.onDragEnd(originX, getWidth());
                }
                break;
            default:
                break;
        }

        // After a real drag, the ACTION_UP is consumed here and never reaches super. This stops a
        // click from firing after the drag.
        return moved || super.onTouchEvent(event);
    }

    public void setFloatViewPostionChangeListener(DragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Has to be set to match how the hosting window measures y. It only affects the offsetY used
     * in ACTION_MOVE.
     */
    public void setUseStatusBarHeight(boolean useStatusBarHeight) {
        this.useStatusBarHeight = useStatusBarHeight;
    }
}

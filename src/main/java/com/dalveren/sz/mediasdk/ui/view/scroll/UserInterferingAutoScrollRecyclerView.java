package com.dalveren.sz.mediasdk.ui.view.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that the code may scroll by itself only while the user leaves it alone: from a finger
 * going down until it lifts, and while the list is being dragged, automatic scrolling is refused.
 */
public class UserInterferingAutoScrollRecyclerView extends RecyclerView {

    private boolean userTouching;

    public UserInterferingAutoScrollRecyclerView(Context context) {
        super(context);
    }

    public UserInterferingAutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInterferingAutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                userTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                userTouching = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean canAutoScroll() {
        return !userTouching && getScrollState() != SCROLL_STATE_DRAGGING;
    }
}

/*
 * Routes touch events to a list of child touch delegates, but only while the group is enabled. On
 * a down event the children are asked in insertion order, and the first that accepts becomes the
 * active delegate. Move, up and cancel events then go only to that delegate, and up or cancel also
 * clear it.
 */
package com.dalveren.design.fab;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;

public class TouchDelegateGroup extends TouchDelegate {
    // Placeholder bounds; touch handling is forwarded to the child delegates
    private static final Rect TEMP_RECT = new Rect();
    /**
     * Starts false, so every event is refused until setEnabled(true) is called.
     */
    private boolean enabled;
    private final ArrayList<TouchDelegate> delegates = new ArrayList<>();
    /**
     * Holds the delegate that accepted the last down event, or null; clear() resets it as well.
     */
    private TouchDelegate activeDelegate;

    public TouchDelegateGroup(View delegateView) {
        super(TEMP_RECT, delegateView);
    }

    public void addDelegate(TouchDelegate onTouchDelegate) {
        this.delegates.add(onTouchDelegate);
    }

    public void clear() {
        this.delegates.clear();
        this.activeDelegate = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!this.enabled) {
            return false;
        } else {
            boolean res = false;
            TouchDelegate delegate = null;
            switch(event.getAction()) {
                // Down (0) polls delegates in insertion order and the first to return true wins.
                // Its result becomes the return value, and it is not called a second time below
                // because delegate stays null.
                case 0:
                    this.activeDelegate = null;
                    for(int i = 0; i < this.delegates.size(); ++i) {
                        TouchDelegate touchDelegate = this.delegates.get(i);
                        if(touchDelegate.onTouchEvent(event)) {
                            res = true;
                            this.activeDelegate = touchDelegate;
                            break;
                        }
                    }
                    break;
                case 1:
                // Up (1) and cancel (3) forward to the active delegate and end the gesture; with
                // no active delegate the event is refused.
                case 3:
                    delegate = this.activeDelegate;
                    this.activeDelegate = null;
                    break;
                case 2:
                    delegate = this.activeDelegate;
            }

            if(delegate != null) {
                res = delegate.onTouchEvent(event);
            }

            return res;
        }
    }
}

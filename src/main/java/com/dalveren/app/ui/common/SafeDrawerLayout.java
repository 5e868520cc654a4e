/*
 * DrawerLayout whose touch interception catches any Throwable and then reports the event as not
 * intercepted, letting it pass on to the children.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class SafeDrawerLayout extends DrawerLayout {
    public SafeDrawerLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Throwable t) {
            return false;
        }
    }
}

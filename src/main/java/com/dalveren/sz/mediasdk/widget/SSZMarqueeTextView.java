/*
 * Text view that keeps marquee scrolling running by staying selected, always reporting focus, and
 * ignoring focus-loss notifications.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class SSZMarqueeTextView extends RobotoTextView {

    public SSZMarqueeTextView(Context context) {
        this(context, null);
    }

    public SSZMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSZMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // TextView runs a marquee only while focused or selected, so always claiming focus keeps
        // it running.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only focus gains reach TextView, so losing focus never stops the marquee.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        // The same applies to window focus: a lost window focus is not passed on.
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }
}

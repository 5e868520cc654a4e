package com.dalveren.sz.bizcommon.halfpdp;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touches on the darkened screen around the panel: a tap above the open panel closes the page; a
 * drag, or a touch while the panel still slides in, does nothing. Touches inside the panel reach
 * the React page first and do not come here.
 */
public class HalfPdpTouchListener implements View.OnTouchListener {

    private final HalfPdpActivity activity;

    public HalfPdpTouchListener(HalfPdpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.startOffset = event.getY();
                activity.endOffset = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                activity.endOffset = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                activity.endOffset = event.getY();
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(activity.endOffset - activity.startOffset) <= slop;
                boolean abovePanel = activity.endOffset < activity.nativeContainer.getTop();
                if (tap && abovePanel && activity.expanded && !activity.animating) {
                    activity.finish();
                }
                return true;
            default:
                return false;
        }
    }
}

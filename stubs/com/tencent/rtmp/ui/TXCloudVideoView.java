/*
 * Stand-in for the Tencent LiteAV live SDK (package com.tencent.rtmp), a native RTMP push engine
 * that no registry serves. It keeps the pusher's configuration and state (preview, pushing,
 * paused) and tells its listener the push events a session goes through, but encodes and sends
 * no media.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** The preview view: a plain frame that shows nothing while the engine is absent. */
public class TXCloudVideoView extends FrameLayout implements View.OnTouchListener {

    private boolean paused;
    private float lastFocusX = -1;
    private float lastFocusY = -1;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    /** A touch asks the camera to focus there; the point is kept while the view is live. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (paused || event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        lastFocusX = event.getX();
        lastFocusY = event.getY();
        return true;
    }
}

package com.dalveren.app.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The web view of {@link CacheWebView}: it remembers whether the user has touched the page since
 * its last load started, so that a navigation the user started (a tapped link) can be told from
 * one the page makes by itself (a redirect or a script).
 */
public class TouchWebView extends WebView {

    private boolean touched;

    public TouchWebView(Context context) {
        super(context);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touched = true;
        }
        return super.onTouchEvent(event);
    }

    /** Whether the user has tapped the page since {@link #resetTouch()}. */
    public boolean isTouchedByUser() {
        return touched;
    }

    public void resetTouch() {
        touched = false;
    }
}

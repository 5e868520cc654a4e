package com.ixtefen.reactpush.devsupport;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An error laid over the screen's content: an ErrorView filling it until dismissed.
 */
public class CrashOverlay {
    private final ErrorView errorView;

    public CrashOverlay(Context context, int level, String tag, Throwable throwable) {
        errorView = new ErrorView(context, level, tag, throwable);
    }

    public void show(FrameLayout parent) {
        parent.addView(errorView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}

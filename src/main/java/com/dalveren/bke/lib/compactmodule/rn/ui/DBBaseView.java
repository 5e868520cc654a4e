/*
 * A FrameLayout whose requestLayout, once enabled, also runs its own measure and layout on the
 * next UI frame when the view lives in a React Native themed context. requestLayout and the posted
 * frame callback share two public flags: one switches the behavior on, and the other marks a pass
 * already queued, so a burst of requests queues only one pass.
 */
package com.dalveren.bke.lib.compactmodule.rn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.react.modules.core.ChoreographerCompat;
import com.facebook.react.modules.core.ReactChoreographer;
import com.facebook.react.uimanager.ThemedReactContext;
import com.dalveren.bke.lib.log.LogFacade;

public class DBBaseView extends FrameLayout {
    /**
     * True from the moment a frame callback is posted until it runs; while it is set, further
     * requestLayout calls post nothing more.
     */
    public boolean hasRequestLayoutHack = false;
    /**
     * Off by default, so the extra pass runs only after setAllowRequestLayoutHack(true).
     */
    public boolean allowRequestLayoutHack = false;
    public static final String TAG = DBBaseView.class.getSimpleName();
    public DBBaseView(Context context) {
        this(context, null);
    }

    public DBBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DBBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void requestLayout() {
        // The normal request is made first in every case; the deferred pass below only adds to it.
        super.requestLayout();
        if (getContext() instanceof ThemedReactContext && allowRequestLayoutHack ) {
            if (hasRequestLayoutHack) {
                LogFacade.debug(TAG, "skip for has requested");
                return;
            } else {
                hasRequestLayoutHack = true;
            }
            // Schedules one manual measure and layout pass on the next UI frame
            ReactChoreographer.getInstance()
                    .postFrameCallback(ReactChoreographer.CallbackType.DISPATCH_UI, new ChoreographerCompat.FrameCallback() {
                                @Override
                                public void doFrame(long frameTimeNanos) {
                                    hasRequestLayoutHack = false;
                                    // Measures again at the size already measured, with EXACTLY
                                    // specs, then lays out at the current bounds, so children are
                                    // placed again without the view changing its own size.
                                    measure(
                                            MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                                            MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
                                    layout(getLeft(), getTop(), getRight(), getBottom());
                                }
                            }
                    );
        }
    }

    public void setAllowRequestLayoutHack(boolean allow) {
        LogFacade.debug(TAG, "--setAllowRequestLayoutHack-- " + allow );
        allowRequestLayoutHack = allow;
    }
}

/*
 * Schedules per-position impression timers on a main-thread Handler and ties them to the lifecycle
 * it observes. Each position serves as a message id, so scheduling the same position again
 * replaces its pending timer, and a timer only fires after one second with no rescheduling.
 * Pausing clears every pending message, and resuming after a pause re-arms a timer for each
 * position in the visible range, when one is set.
 */
package com.dalveren.app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ImpressionObserver implements LifecycleObserver {
    private Handler handler = new Handler(Looper.getMainLooper());
    private List<JsonObject> pendingImpressions = new ArrayList<>();
    private boolean paused;
    private VisibleRange range;
    private ImpressionItem item;

    public void reset() {
        if (!pendingImpressions.isEmpty()) {
            dispatchItem();
            pendingImpressions.clear();
        }
        // A null token removes every pending message and callback, whatever its position.
        handler.removeCallbacksAndMessages(null);
    }

    public final void scheduleImpression(View view, int position) {
        if (view == null) {
            return;
        }
        // Cancels any earlier timer for this position, so rapid rebinding keeps only the latest
        // one.
        handler.removeMessages(position);

        Message msg = new Message();
        msg.what = position;

        handler.sendMessageDelayed(msg, 1000);
        // The view is tagged with its position, boxed as an Integer.
        view.setTag(msg.what);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        paused = true;
        reset();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        if (paused && range != null) {
            // The end is exclusive: start 2 and end 5 re-arm positions 2, 3 and 4.
            for (int position = range.getStart(), position1 = range.getEnd(); position < position1; position++) {
                handler.removeMessages(position);
                handler.sendEmptyMessageDelayed(position, 1000);
            }
        }
        paused = false;
    }

    private final void dispatchItem() {
        if (item != null) {
            item.getLabel();
            throw null;
        }
    }

    public interface VisibleRange {
        int getStart();

        int getEnd();
    }

    public static final class ImpressionItem {
        public final String getLabel() {
            throw null;
        }
    }
}

/*
 * Listener told after each rendered frame, with the context, its time range, the time in
 * microseconds and an index; it can also be paused.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.videorecorder.videoengine.TimeRange;

public interface RenderListener {
    void onFrameRendered(RenderContext ctx, TimeRange range, long timeUs, int index);

    void setPaused(boolean paused);
}

/*
 * Contract for a timed frame source that reports duration and readiness, maps and advances times
 * against a RenderContext, renders at a time, loops, and takes a RenderOutput.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.videoengine.context.RenderContext;

public interface FrameSource {
    long getDuration();

    long resolveTime(long time, RenderContext ctx);

    long advanceTime(long time, RenderContext ctx);

    boolean isReady(RenderContext ctx);

    void renderAt(long time, RenderContext ctx);

    void setLooping(boolean flag);

    void setOutput(RenderOutput out);
}

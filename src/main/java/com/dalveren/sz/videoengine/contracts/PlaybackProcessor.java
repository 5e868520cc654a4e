/*
 * Contract for a seekable, pausable processor whose processFrame takes a RenderContext and a Muxer
 * and returns a boolean.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.videorecorder.videoprocessor.Muxer;

public interface PlaybackProcessor {
    void seekTo(long start);

    void pause();

    void resume();

    void release();

    boolean processFrame(RenderContext ctx, Muxer muxer);

}

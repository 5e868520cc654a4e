package com.dalveren.videorecorder.offlinerender;

import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

/**
 * A layer of the offline (export) render: set up with the output's config on the GL thread, then
 * asked to draw the frame at each output time in microseconds.
 */
public interface OfflineRenderer {
    /** The kind of layer (picture, video, sticker, ...), as each implementation names it. */
    int getRenderType();

    /** Length in microseconds. */
    long getDuration();

    /** Reads what the layer shows (files, metadata); false when it cannot be shown. */
    boolean initData();

    /** Creates the GL resources for the output's config; runs on the GL thread. */
    boolean initSurface(VideoConfig2 config);

    /** As {@link #initSurface(VideoConfig2)}; implementations that can defer the setup use the flag. */
    default boolean initSurface(VideoConfig2 config, boolean flag) {
        return OfflineRendererDefaults.initSurface(this, config, flag);
    }

    /** Draws the frame at the time; returns the time drawn, or -1 when nothing was drawn. */
    long render(long timeUs);

    /** Draws the frame at the time as part of an action of the timeline. */
    default long renderInAction(long timeUs) {
        return OfflineRendererDefaults.renderInAction(this, timeUs);
    }

    /** Moves the layer to the time before the next render. */
    default void seekTo(long timeUs) {
        OfflineRendererDefaults.seekTo(this, timeUs);
    }

    void release();
}

package com.dalveren.sz.videoengine.config;

import com.dalveren.sz.graphics.GraphicsConfig;

/**
 * Output parameters for one render. Every field is final and assigned only in the constructor,
 * taking width, height, rotation, durationUs, surfaceTarget in that order.
 */
public class RenderSettings {
    public final int width;
    public final int height;
    public final int rotation;
    public final GraphicsConfig surfaceTarget;
    public final long durationUs;
    public final boolean flipX;
    public final boolean flipY;
    public final boolean useOes;
    /**
     * The preview's flag (the last argument: set by the preview director, clear for an export): a
     * frame's decode then waits a bounded time instead of until the frame is out.
     */
    public final boolean realtimeDecode;

    public RenderSettings(int width, int height, int rotation, long durationUs, GraphicsConfig surfaceTarget, boolean flipX, boolean flipY, boolean useOes) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.durationUs = durationUs;
        this.surfaceTarget = surfaceTarget;
        this.flipX = flipX;
        this.flipY = flipY;
        this.useOes = useOes;
        this.realtimeDecode = useOes;
    }

}

package com.dalveren.videorecorder.videoengine.render;

/**
 * The plain video layer of an edit: the decoded frame (an external texture its decoder's SurfaceTexture fills)
 * drawn as it is over the whole timeline, at the given depth, with no effect of its own.
 */
public class BlankRenderer extends TimeRange {

    public BlankRenderer(int z) {
        super(0, Long.MAX_VALUE, true, z);
    }
}

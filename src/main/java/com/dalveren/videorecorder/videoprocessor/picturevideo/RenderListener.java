package com.dalveren.videorecorder.videoprocessor.picturevideo;

/**
 * Told when a frame of the export timeline has been rendered (its time in microseconds), so that
 * it can be taken from the render target: the decode worker packs it into YUV and queues it for
 * the encoder.
 */
public interface RenderListener {
    void onRenderDone(long timeUs);
}

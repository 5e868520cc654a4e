package com.dalveren.videorecorder.utils;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoengine.render.TimeRange;
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFileRenderer;

/**
 * Which renderer each renderable builds. A file renderable is a video file, played into an
 * external-texture layer over the whole timeline (looping as the renderable says); the output size
 * and frame rate reach the renderer through the config of its initSurface.
 */
public final class RendererFactory {
    private RendererFactory() {
    }

    public static OfflineRenderer createFileRenderer(FileRenderable renderable, int encodeWidth, int encodeHeight,
                                                     int frameRate) {
        return new VideoFileRenderer.Builder()
                .overlayLayer(new TimeRange(0, Long.MAX_VALUE, true))
                .path(renderable.path)
                .startUs(0)
                .looping(renderable.loop)
                .build();
    }
}

package com.dalveren.videorecorder.utils;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoengine.render.TimeRange;
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable;
import com.dalveren.videorecorder.videoengine.renderable.ListRenderable;
import com.dalveren.videorecorder.videoprocessor.picturevideo.StillPictureRenderer;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFileRenderer;

import java.util.ArrayList;

/**
 * Which renderer each renderable builds. A file renderable is a video file, played into an
 * external-texture layer over the whole timeline (looping as the renderable says); the output size
 * and frame rate reach the renderer through the config of its initSurface. A list renderable is a stack of
 * effect layers (stickers, texts, pictures), each drawn at the frame's time over the whole timeline.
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

    public static OfflineRenderer createListRenderer(ListRenderable renderable, int encodeWidth, int encodeHeight) {
        // A copy: the renderer clears its layer list on release, the renderable may be built again.
        try {
            return new StillPictureRenderer.Builder()
                    .layers(new ArrayList<>(renderable.renderers))
                    .build();
        } catch (Exception e) {
            return null;
        }
    }
}

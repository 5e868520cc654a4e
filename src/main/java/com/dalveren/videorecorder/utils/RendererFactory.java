package com.dalveren.videorecorder.utils;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoengine.render.ImageRenderer;
import com.dalveren.videorecorder.videoengine.render.SequenceRenderer;
import com.dalveren.videorecorder.videoengine.render.TimeRange;
import com.dalveren.videorecorder.videoengine.renderable.DualPathRenderable;
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable;
import com.dalveren.videorecorder.videoengine.renderable.ListRenderable;
import com.dalveren.videorecorder.videoengine.renderable.SizedRenderable;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;
import com.dalveren.videorecorder.videoprocessor.picturevideo.StillPictureRenderer;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFileRenderer;

import java.util.ArrayList;

/**
 * Which renderer each renderable builds. A file renderable is a video file, played into an
 * external-texture layer over the whole timeline (looping as the renderable says); the output size
 * and frame rate reach the renderer through the config of its initSurface. A list renderable is a stack of
 * effect layers (stickers, texts, pictures), each drawn at the frame's time over the whole timeline.
 * A dual-path renderable is a still picture over the whole output; a sized renderable a numbered picture
 * sequence, looping at {@link #SEQUENCE_FPS} (the effect's config names no rate). Both are set up at once at
 * the encode size (their callers build them on the GL thread, and the camera's effect stages render them with no
 * set-up of their own); a caller's own set-up later finds the layer made.
 */
public final class RendererFactory {
    /** Frame rate of a picture-sequence effect. */
    static final int SEQUENCE_FPS = 30;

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

    public static OfflineRenderer createDualPathRenderer(DualPathRenderable renderable, int encodeWidth,
                                                         int encodeHeight) {
        return stillRenderer(new ImageRenderer(0, Long.MAX_VALUE / 1000, renderable.sourcePath, null, 1),
                encodeWidth, encodeHeight);
    }

    public static OfflineRenderer createSizedRenderer(SizedRenderable renderable, int encodeWidth, int encodeHeight) {
        FrameSequence sequence = new FrameSequence(renderable.filePath, SEQUENCE_FPS,
                FrameSequence.countFrames(renderable.filePath), renderable.width, renderable.height);
        return stillRenderer(new SequenceRenderer(sequence, 1), encodeWidth, encodeHeight);
    }

    private static OfflineRenderer stillRenderer(RenderEffect layer, int encodeWidth, int encodeHeight) {
        StillPictureRenderer renderer;
        try {
            renderer = new StillPictureRenderer.Builder().addLayer(layer).build();
        } catch (Exception e) {
            return null;
        }
        VideoConfig2 config = new VideoConfig2.Builder()
                .setEncodeWidth(encodeWidth)
                .setEncodeHeight(encodeHeight)
                .build();
        config.setDimensions(encodeWidth, encodeHeight);
        renderer.initSurface(config);
        return renderer;
    }
}

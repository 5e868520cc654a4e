/*
 * Plays a file-based overlay on each rendered frame, holding at most one OfflineRenderer at a
 * time. postRenderable queues a Renderable through runOnDraw. handleRenderable then releases any
 * current renderer and, for render type 1 with a non-empty path, builds a picture renderer,
 * falling back to an FFmpeg renderer if that fails. onFrameRendered drives the active renderer
 * with time measured from the first frame it saw, restarts at zero whenever timestamps go
 * backwards, and drops the renderer when it reports -1. startTime and lastTime are shared by both
 * paths and are reset for each incoming Renderable.
 */
package com.dalveren.sz.mediaplayer.viewrender;

import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoengine.render.TimeRange;
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFfmpegRender;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFileRenderer;

public class OfflineRenderController extends GlFilterRenderer {

    /**
     * Null when nothing is playing. The previous renderer is always released before a new one is
     * stored, so only one renderer holds resources at a time.
     */
    private OfflineRenderer offlineRender;

    /**
     * Frame timestamp that maps to renderer time 0, or -1 while unset. lastTime holds the previous
     * frame's timestamp and is used to detect a backwards jump.
     */
    private long startTime;
    private long lastTime;

    private void handleRenderable(Renderable r) {
        // Timing is reset for every incoming Renderable, including null and unhandled types, so
        // the next rendered frame becomes time 0.
        startTime = -1;
        lastTime = -1;
        if (r == null) {
            releaseRender();
            return;
        }
        // Only type 1 is handled; any other type leaves the current renderer running.
        if (r.renderType == 1) {
            r.self();
            FileRenderable fileRenderable = (FileRenderable) r;
            String path = fileRenderable.path;
            boolean loop = fileRenderable.loop;

            if (!TextUtils.isEmpty(path)) {
                releaseRender();
                // The picture renderer is tried first and initFfmpegRender runs only if it fails.
                // If both fail, offlineRender stays null.
                if (!initPictureRender(path, loop)) {
                    initFfmpegRender(path, loop);
                }
            } else {
                releaseRender();
            }
        }

    }

    private void releaseRender() {
        if (offlineRender != null) {
            offlineRender.release();
            offlineRender = null;
        }
    }

    /**
     * Returns false without building anything when FFmpeg is unavailable. Both init steps must
     * succeed, and because of && initSurface is skipped when initData fails. A renderer that fails
     * either step is released before false is returned.
     */
    private boolean initFfmpegRender(String path, boolean loop) {
        if (!FfmpegLibrary.isAvailable()) {
            return false;
        }
        OfflineRenderer renderer;

        VideoFfmpegRender.Builder designer = new VideoFfmpegRender.Builder();

        designer.setTimeRange(new TimeRange(0, Long.MAX_VALUE, true));

        designer.setPath(path);
        designer.setStartUs(0);
        designer.setLooping(loop);


        renderer = designer.build();

        VideoConfig2.Builder configBuilder = new VideoConfig2.Builder();
        // The encode size comes from outputWidth and outputHeight inherited from GlFilterRenderer.
        configBuilder.setEncodeWidth(outputWidth);
        configBuilder.setEncodeHeight(outputHeight);

        VideoConfig2 config = configBuilder.build();

        boolean succeed = renderer.initData() && renderer.initSurface(config);

        if (succeed) {
            offlineRender = renderer;
            return true;
        }

        if (renderer != null) {
            renderer.release();
        }
        return false;
    }

    /**
     * Follows the same init-and-release contract as initFfmpegRender, but uses VideoFileRenderer
     * and has no availability check.
     */
    private boolean initPictureRender(String path, boolean loop) {
        OfflineRenderer renderer;
        VideoFileRenderer.Builder designer = new VideoFileRenderer.Builder();

        designer.overlayLayer(new TimeRange(0, Long.MAX_VALUE, true));

        designer.path(path);
        designer.startUs(0);
        designer.looping(loop);


        renderer = designer.build();

        VideoConfig2.Builder configBuilder = new VideoConfig2.Builder();
        configBuilder.setEncodeWidth(outputWidth);
        configBuilder.setEncodeHeight(outputHeight);

        VideoConfig2 config = configBuilder.build();

        boolean success = false;
        success = renderer.initData() && renderer.initSurface(config);

        if (success) {
            offlineRender = renderer;
            return true;
        } else {
            if (renderer != null) {
                renderer.release();
            }
            return false;
        }
    }

    /**
     * The Renderable is wrapped in a Runnable for runOnDraw rather than applied here, so the
     * renderer swap happens wherever that queue is run.
     */
    public void postRenderable(final Renderable r) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                handleRenderable(r);
            }
        });
    }

    @Override
    public void onFrameRendered(long tsVideoUs) {
        if (offlineRender != null) {
            if (startTime < 0) {
                startTime = tsVideoUs;
            }
            // A timestamp earlier than the last one rewinds the renderer and makes the new
            // timestamp time 0. Example: frames at 5,000,000 and 5,033,000 render at 0 and 33,000;
            // a following 1,000,000 seeks to 0 and renders at 0.
            if (lastTime > tsVideoUs) {
                offlineRender.seekTo(0);
                startTime = tsVideoUs;
            }
            lastTime = tsVideoUs;


            // Passes the time elapsed since startTime, not the raw frame timestamp.
            long state = offlineRender.renderInAction(tsVideoUs - startTime);

            // A state of -1 ends this renderer: it is released and nulled, and later frames skip
            // rendering until a new Renderable arrives.
            if (state == -1) {
                offlineRender.release();
                offlineRender = null;
            }
        }
    }
}

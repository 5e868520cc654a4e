/*
 * Wraps one of two video renderers and can swap between them at run time. rebuildDelegate builds
 * the FFmpeg-based renderer when fallback is requested, or the OS is older than Lollipop, and the
 * FFmpeg library is present; otherwise it builds the file-based renderer. Both are built from the
 * same stored path, timing and layer settings. A failed surface initialization or a -1001 render
 * result sets useFallback and triggers a rebuild, and each rebuild releases the previous delegate
 * first. The two-argument initSurface saves the config that the render-time retry reuses, so it
 * has to run before renderInAction can recover.
 */
package com.dalveren.videorecorder.videoengine.viewaction;

import android.os.Build;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFfmpegRender;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFileRenderer;

import java.util.List;

public class FfmpegFallbackAction implements OfflineRenderer {

    private OfflineRenderer delegate;

    private VideoConfig2 config;
    private long startTime;
    private String path;
    private RenderEffect renderer;
    private List<RenderEffect> renderers;
    private List<RenderEffect> overlays;
    private long delay = 0;
    private boolean looping = false;
    private long maxDuration = Long.MAX_VALUE;
    /**
     * Starts as the constructor's muted value. Once true it stays true, and from then on
     * initSurface makes no further rebuilds.
     */
    private boolean useFallback = false;

    public FfmpegFallbackAction(String path,
                                long startTime,
                                long delay,
                                long maxDuration,
                                RenderEffect renderer,
                                List<RenderEffect> renderers,
                                List<RenderEffect> overlays,
                                boolean muted,
                                boolean looping) {
        this.path = path;
        this.startTime = startTime;
        this.delay = delay;
        this.maxDuration = maxDuration;
        this.renderer = renderer;
        this.renderers = renderers;
        this.overlays = overlays;
        // The muted flag is what selects the FFmpeg path from the start.
        this.useFallback = muted;
        this.looping = looping;
        rebuildDelegate();
    }

    private void rebuildDelegate() {
        // The old delegate is released before it is replaced, so a swap never leaves the previous
        // renderer unreleased.
        if (this.delegate != null) {
            this.delegate.release();
            this.delegate = null;
        }

        // If the FFmpeg library is not available, the else branch runs even with fallback set. A
        // retry can therefore rebuild the same kind of renderer.
        if ((useFallback || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && FfmpegLibrary.isAvailable()) {
            VideoFfmpegRender.Builder videoBuilder = new VideoFfmpegRender.Builder();
            // Overlays become the back layers, renderers the front layers, and the single renderer
            // the overlay layer. maxDuration is passed as the end and delay as the offset, all in
            // microseconds.
            videoBuilder.backLayers(this.overlays);
            videoBuilder.frontLayers(this.renderers);
            videoBuilder.overlayLayer(this.renderer);
            videoBuilder.path(this.path);
            videoBuilder.endUs(this.maxDuration);
            videoBuilder.offsetUs(this.delay);
            videoBuilder.startUs(this.startTime);
            videoBuilder.looping(this.looping);
            this.delegate = videoBuilder.build();
        } else {
            VideoFileRenderer.Builder videoBuilder = new VideoFileRenderer.Builder();
            videoBuilder.backLayers(this.overlays);
            videoBuilder.frontLayers(this.renderers);
            videoBuilder.overlayLayer(this.renderer);
            videoBuilder.path(this.path);
            videoBuilder.endUs(this.maxDuration);
            videoBuilder.offsetUs(this.delay);
            videoBuilder.startUs(this.startTime);
            videoBuilder.looping(this.looping);
            this.delegate = videoBuilder.build();
        }
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public boolean initData() {
        if (this.delegate != null) {
            return this.delegate.initData();
        }

        return false;
    }

    @Override
    public boolean initSurface(VideoConfig2 config2) {
        if (this.delegate != null && this.delegate.initSurface(config2)) {
            return true;
        }
        // Retries only once: after the first failure useFallback is true, so a second failure
        // falls through to false.
        if (this.delegate != null && !useFallback) {
            useFallback = true;
            rebuildDelegate();
            if (this.delegate != null) {
                return this.delegate.initSurface(config2);
            }
        }
        return false;
    }

    @Override
    public void release() {
        if (this.delegate != null) {
            this.delegate.release();
        }
    }

    @Override
    public long render(long timeUs) {
        return 0;
    }

    @Override
    public long renderInAction(long timeUs) {
        if (this.delegate != null) {
            long ret = this.delegate.renderInAction(timeUs);
            // -1001：重建delegate并重试
            if (ret < 0 && ret == -1001) {
                // The retry re-initializes with this.config, which only the two-argument
                // initSurface sets. It ignores that call's result and returns the new delegate's
                // render result directly.
                useFallback = true;
                rebuildDelegate();
                this.initSurface(this.config, true);
                return this.delegate.renderInAction(timeUs);
            }

            return ret;
        }

        return 0;
    }

    @Override
    public void seekTo(long timeUs) {
        if (this.delegate != null) {
            this.delegate.seekTo(timeUs);
        }
    }

    @Override
    public boolean initSurface(VideoConfig2 config2, boolean pictureMode) {

        // Saved even when initialization fails, so the retry in renderInAction can reuse it.
        this.config = config2;
        if (this.delegate != null) {
            if (!this.delegate.initSurface(config2, pictureMode)) {
                // Already on the fallback path, so no second rebuild is attempted.
                if (useFallback) {
                    return false;
                }
                useFallback = true;
                rebuildDelegate();
                if (this.delegate != null) {
                    return this.delegate.initSurface(config2, pictureMode);
                }
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public long getDuration() {
        return 0;
    }
}

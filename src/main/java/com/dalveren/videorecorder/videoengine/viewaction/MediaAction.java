/*
 * Ties one media source to a time window on the timeline and forwards rendering to a delegate
 * renderer built by its Builder. The Builder's setters take milliseconds and store microseconds.
 * build creates the delegate, an FfmpegFallbackAction unless picture mode is set, and sets the
 * range. At render time, frames outside the window return -1, and moving past the end releases the
 * delegate. Seeking back into the window first re-initializes the delegate with the config saved
 * by initSurface, then seeks.
 */
package com.dalveren.videorecorder.videoengine.viewaction;

import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoengine.TimeRange;
import com.dalveren.videorecorder.videoengine.TimedSource;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;
import com.dalveren.videorecorder.videoprocessor.picturevideo.FrameSequenceRenderer;

import java.util.ArrayList;
import java.util.List;

public class MediaAction extends TimedSource {

    private String path;
    protected OfflineRenderer delegate;
    private VideoConfig2 config;
    /**
     * Set by release and cleared only once seekTo has re-initialized the delegate successfully.
     */
    private boolean released;

    @Override
    public int getRenderType() {
        return delegate.getRenderType();
    }

    @Override
    public boolean initData() {
        return this.delegate.initData();
    }

    @Override
    public boolean initSurface(VideoConfig2 config2) {
        // Kept so that seekTo can re-initialize the delegate after a release.
        this.config = config2;
        // Always calls the delegate's two-argument overload with pictureMode true.
        return this.delegate.initSurface(config2, true);
    }

    @Override
    public void release() {
        if (this.delegate != null) {
            this.delegate.release();
            // Marked only when there was a delegate to release.
            released = true;
        }
    }

    @Override
    public long render(long timeUs) {
        return 0;
    }

    @Override
    public long renderInAction(long timeUs) {
        if (timeUs > getEndTime()) {
            release();
        }

        // The window is inclusive: a time equal to either bound is forwarded to the delegate.
        if ((timeUs > getEndTime()) || (timeUs < getStartTime())) {
            return -1;
        }

        if (delegate != null) {
            return this.delegate.renderInAction(timeUs);
        }

        return -1;
    }

    @Override
    public void seekTo(long timeUs) {
        // Seeking outside the window only releases; the delegate's position is not moved.
        if (timeUs < getStartTime() || timeUs > getEndTime()) {
            release();
            return;
        }

        if (delegate != null) {
            // Re-initialization needs a saved config; without one, the released delegate is still
            // asked to seek. released stays true if initData or initSurface fails, so the next
            // seek tries again.
            if (released && config != null && initData() && initSurface(config)) {
                released = false;
            }
            this.delegate.seekTo(timeUs);
        }
    }

    @Override
    public String toString() {
        return "SSZMediaAction" + ":[" + range.getStart() + ":" + range.getEnd() + "],path=" + path + "\n";
    }

    public static class Builder {
        private String path;
        private RenderEffect renderer;
        private List<RenderEffect> renderers;
        private List<RenderEffect> overlays;

        /**
         * The setters store this in microseconds, as they do endTime and delay.
         */
        private long startTime;
        private long endTime;
        private long delay = 0;
        private boolean looping = false;
        /**
         * Upper bound on the playback end that is passed to the delegate. build lowers it to the
         * window length plus the delay.
         */
        private long maxDuration = Long.MAX_VALUE;
        private boolean pictureMode = false;
        /**
         * Forwarded as FfmpegFallbackAction's initial fallback flag, which selects the FFmpeg
         * renderer when that library is available.
         */
        private boolean muted = false;

        public Builder setStartTime(long startTime) {
            this.startTime = TimeUnit.MILLISECONDS.toMicros(startTime);
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = TimeUnit.MILLISECONDS.toMicros(endTime);
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = TimeUnit.MILLISECONDS.toMicros(delay);
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public Builder setRenderer(RenderEffect renderer) {
            this.renderer = renderer;
            return this;
        }

        public Builder addOverlay(RenderEffect overlay) {
            // Created lazily, so an action without overlays passes null back layers.
            if (this.overlays == null) {
                this.overlays = new ArrayList<>();
            }

            this.overlays.add(overlay);
            return this;
        }

        public MediaAction build() {
            MediaAction action = new MediaAction();
            action.path = this.path;

            if (this.pictureMode) {
                FrameSequenceRenderer.Builder frameBuilder = new FrameSequenceRenderer.Builder();
                FrameSequenceRenderer frameRender = null;
                try {
                    frameBuilder.overlayLayer(this.renderer);
                    frameBuilder.frameRate((int) (this.endTime - this.startTime));
                    frameBuilder.durationMs(this.startTime);
                    frameBuilder.frontLayers(this.renderers);
                    frameBuilder.backLayers(this.overlays);
                    frameRender = frameBuilder.build();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                action.delegate = frameRender;
                action.range = new TimeRange(startTime, endTime);

            } else {

                final long durationUs = endTime - startTime;
                // Example: start 1000 ms, end 4000 ms and delay 500 ms give a durationUs of
                // 3,000,000 and a maxDuration of 3,500,000. The field lives on the builder, so a
                // later build can only keep it or lower it further.
                if (maxDuration > durationUs + delay) {
                    maxDuration = durationUs + delay;
                }
                action.range = new TimeRange(startTime, endTime);
                // The delegate receives the start time, the delay and the clamped maxDuration in
                // microseconds, with muted as its initial fallback choice.
                action.delegate = new FfmpegFallbackAction(
                        this.path,
                        this.startTime,
                        this.delay,
                        this.maxDuration,
                        this.renderer,
                        this.renderers,
                        this.overlays,
                        this.muted,
                        this.looping
                );
            }
            return action;
        }
    }

}

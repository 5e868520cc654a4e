/*
 * Renders a fixed number of frames by drawing three optional groups of effects for each frame: a
 * front list, a single overlay, then a back list. initSurface sets each effect up at the
 * configured view and encode sizes, and derives the frame count from the duration and frame rate.
 * render then draws the effects and advances a frame counter until that count is reached,
 * returning the presentation time of the frame it just drew. seekTo moves the counter, and release
 * frees the effects. When the config allows frame skipping, release keeps the effect references so
 * a later initSurface can reuse them.
 */
package com.dalveren.videorecorder.videoprocessor.picturevideo;

import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import java.util.List;

public class FrameSequenceRenderer implements OfflineRenderer {

    /**
     * Drawn first in each frame, in list order; null means there are no front effects.
     */
    protected List<RenderEffect> frontLayers;
    protected RenderEffect overlayLayer;
    protected List<RenderEffect> backLayers;
    protected int durationUs;
    protected int frameRate;

    private int frameIndex;
    private int frameCount;

    private boolean prepared = false;

    private long startTimeUs;
    private VideoConfig2 config;

    /**
     * Converts a frame index to microseconds by multiplying one second by the index before
     * dividing by frameRate, which keeps precision in integer math: at 30 fps, frame 3 gives
     * 1000000 * 3 / 30 = 100000. frameRate is 0 until initSurface sets it, so this must not run
     * before then.
     */
    private long frameToTimeUs(int frame) {
        return TimeUnit.MILLISECONDS.toMicros(1000l) * frame / frameRate;
    }

    /**
     * Both counters are 0 before initSurface, so this returns false and render draws nothing until
     * setup has run.
     */
    public boolean hasMoreFrames() {
        return frameIndex < frameCount;
    }

    /**
     * Copied from config.allowFrameSkip. When true, release frees each effect but keeps the lists
     * and the overlay, so a later initSurface sets up the same effects again.
     */
    private boolean keepResources = false;

    @Override
    public long getDuration() {
        return durationUs;
    }


    @Override
    public boolean initSurface(VideoConfig2 config) {
        // The config is stored first so that renderInAction can call initSurface again after a
        // release.
        this.config = config;
        initData();
        keepResources = config.allowFrameSkip;

        if (frontLayers != null) {
            for (int i = 0; i < frontLayers.size(); ++i) {
                frontLayers.get(i).setup(config.width,
                        config.height,
                        config.encodeWidth,
                        config.encodeHeight);
            }
        }
        if (overlayLayer != null) {
            overlayLayer.setup(config.width,
                    config.height,
                    config.encodeWidth,
                    config.encodeHeight);
        }
        if (backLayers != null) {
            for (int i = 0; i < backLayers.size(); ++i) {
                backLayers.get(i).setup(config.width,
                        config.height,
                        config.encodeWidth,
                        config.encodeHeight);
            }
        }

        // The rate has to be taken from the config before frameCount below is computed from it.
        frameRate = config.frameRate;
        frameIndex = 0;
        // The frame count is duration times rate over one second, plus one so that both the start
        // and the end time get a frame. For example, 2000000 µs at 30 fps gives 60 + 1 = 61
        // frames. The cast to long keeps the product from overflowing int.
        frameCount = (int) ((long) durationUs * frameRate / TimeUnit.MILLISECONDS.toMicros(1000l)) + 1;
        prepared = true;
        return true;
    }

    @Override
    public void release() {
        // release only acts after initSurface; repeated calls do nothing until the renderer is
        // prepared again.
        if (prepared) {
            if (frontLayers != null) {
                for (int i = 0; i < frontLayers.size(); ++i) {
                    frontLayers.get(i).release();
                }
                // Clearing the list also empties the caller's list, because the Builder hands over
                // the list reference itself.
                if (!keepResources) {
                    frontLayers.clear();
                    frontLayers = null;
                }
            }
            if (overlayLayer != null) {
                overlayLayer.release();
                if (!keepResources) {
                    overlayLayer = null;
                }
            }
            if (backLayers != null) {
                for (int i = 0; i < backLayers.size(); ++i) {
                    backLayers.get(i).release();
                }
                if (!keepResources) {
                    backLayers.clear();
                    backLayers = null;
                }
            }
            prepared = false;
        }
    }


    @Override
    public long render(long timestampUs) {
        // Once every counted frame has been drawn, this returns -1 without drawing, which tells
        // the caller the sequence has ended.
        if (hasMoreFrames()) {
            if (frontLayers != null) {
                for (int i = 0; i < frontLayers.size(); ++i) {
                    frontLayers.get(i).draw(null, timestampUs);
                }
            }
            if (overlayLayer != null) {
                overlayLayer.draw(null, timestampUs);
            }
            if (backLayers != null) {
                for (int i = 0; i < backLayers.size(); ++i) {
                    backLayers.get(i).draw(null, timestampUs);
                }
            }
            // Returns the time of the frame just drawn and then advances the counter, so the first
            // call returns 0. The returned time comes from the counter, not from timestampUs.
            return frameToTimeUs(frameIndex++);
        }
        return -1;
    }

    @Override
    public long renderInAction(long timeUs) {
        // This path needs a config stored by an earlier initSurface call, for example a deferred
        // one, because initSurface reads its fields.
        if (!prepared) {
            initSurface(config);
        }
        render(timeUs);
        // The input time is returned whether or not render drew a frame.
        return timeUs;
    }

    @Override
    public void seekTo(long ts) {
        if (prepared) {
            // Turns the distance from startTimeUs into a frame index at the current rate. For
            // example, with startTimeUs 0 and ts 500000 at 30 fps, the index becomes 15. Before
            // initSurface nothing is done, because frameRate is still 0.
            long delta = (ts - startTimeUs) * frameRate / TimeUnit.MILLISECONDS.toMicros(1000l);
            frameIndex = (int) delta;
        }
    }

    @Override
    public boolean initSurface(VideoConfig2 config, boolean deferInit) {
        // A deferred call only remembers the config; effect setup happens on the first
        // renderInAction.
        if (deferInit) {
            this.config = config;
            return true;
        } else {
            return initSurface(config);
        }
    }

    @Override
    public boolean initData() {
        return true;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    public static class Builder {

        private List<RenderEffect> frontLayers;
        private RenderEffect overlayLayer;
        private List<RenderEffect> backLayers;
        private int frameRate;
        private long durationUs = 0l;

        /**
         * The layer lists are assigned by reference, not copied, so the renderer and the caller
         * share the same list objects.
         */
        public FrameSequenceRenderer build() throws Exception {
            FrameSequenceRenderer renderer = new FrameSequenceRenderer();
            renderer.durationUs = frameRate;
            renderer.backLayers = backLayers;
            renderer.frontLayers = frontLayers;
            renderer.overlayLayer = overlayLayer;
            renderer.startTimeUs = durationUs;
            return renderer;
        }

        public Builder durationMs(long ms) {
            // The duration is given in milliseconds and stored in microseconds.
            durationUs = TimeUnit.MILLISECONDS.toMicros(ms);
            return this;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder overlayLayer(RenderEffect overlayLayer) {
            this.overlayLayer = overlayLayer;
            return this;
        }

        public Builder backLayers(List<RenderEffect> layers) {
            this.backLayers = layers;
            return this;
        }

        public Builder frontLayers(List<RenderEffect> layers) {
            this.frontLayers = layers;
            return this;
        }
    }
}

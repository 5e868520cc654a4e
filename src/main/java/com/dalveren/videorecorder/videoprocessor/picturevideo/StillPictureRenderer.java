/*
 * Draws a fixed set of effects at whatever timestamp the caller passes, in the order front list,
 * optional overlay, back list, but only after setup. initSurface sets every effect up at the
 * configured view and encode sizes and marks the renderer prepared. render then draws all the
 * effects and echoes the timestamp back, or returns -1 when the renderer is not prepared. seekTo
 * forwards to the front and back effects, and release frees every effect. Unless the config allows
 * frame skipping, release also drops the effect references. The Builder fills only the back layers
 * and the duration.
 */
package com.dalveren.videorecorder.videoprocessor.picturevideo;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import java.util.ArrayList;
import java.util.List;

public class StillPictureRenderer implements OfflineRenderer {

    protected List<RenderEffect> frontLayers;
    protected RenderEffect overlayLayer;
    protected List<RenderEffect> backLayers;
    protected int durationFrames;

    private boolean prepared = false;

    private VideoConfig2 config;

    @Override
    public long getDuration() {
        // The builder's value is returned as given, with no unit conversion.
        return durationFrames;
    }

    /**
     * Copied from config.allowFrameSkip. When true, release frees the effects but keeps the
     * references so the renderer can be set up again.
     */
    private boolean keepResources = false;

    @Override
    public boolean initSurface(VideoConfig2 config) {
        // initData does no work here, so calling it before the config is stored has no effect on
        // the result.
        initData();
        this.config = config;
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

        int frameRate = config.frameRate;
        prepared = true;
        return true;
    }

    @Override
    public void release() {
        // This only acts after a successful initSurface; later calls do nothing until the renderer
        // is prepared again.
        if (prepared) {
            if (frontLayers != null) {
                for (int i = 0; i < frontLayers.size(); ++i) {
                    frontLayers.get(i).release();
                }
                // Clearing also empties a list the caller passed to the Builder, because the
                // renderer holds that same list object.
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
        // After release, or before setup, nothing is drawn and -1 is returned.
        if (prepared) {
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

            // There is no frame counter, so frames keep coming for as long as the caller keeps
            // calling render.
            return timestampUs;
        }
        return -1;
    }

    @Override
    public long renderInAction(long timeUs) {
        // initSurface reads the stored config, so a deferred or earlier initSurface call must have
        // stored one.
        if (!prepared) {
            initSurface(config);
        }
        render(timeUs);
        return timeUs;
    }

    @Override
    public void seekTo(long ts) {
        // Only the front and back effects receive the seek; the overlay is not told about it.
        if (prepared) {
            if (frontLayers != null) {
                for (int i = 0; i < frontLayers.size(); ++i) {
                    frontLayers.get(i).seekTo(ts);
                }
            }
            if (backLayers != null) {
                for (int i = 0; i < backLayers.size(); ++i) {
                    backLayers.get(i).seekTo(ts);
                }
            }
        }
    }

    @Override
    public boolean initSurface(VideoConfig2 config, boolean deferInit) {
        // A deferred call stores the config and leaves effect setup to the first renderInAction.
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
        private List<RenderEffect> backLayers;
        private int durationFrames;

        /**
         * The overlay is always null here. Front layers stay null because no Builder method sets
         * them.
         */
        public StillPictureRenderer build() throws Exception {
            StillPictureRenderer renderer = new StillPictureRenderer();
            renderer.durationFrames = durationFrames;
            renderer.backLayers = backLayers;
            renderer.frontLayers = frontLayers;
            renderer.overlayLayer = null;

            return renderer;
        }

        /**
         * Creates the back-layer list on first use and appends to it. After a call to layers, this
         * appends to the list the caller passed in.
         */
        public Builder addLayer(RenderEffect layer) {
            if (backLayers == null) {
                backLayers = new ArrayList<>();
            }
            backLayers.add(layer);
            return this;
        }

        public Builder duration(int frames) {
            this.durationFrames = frames;
            return this;
        }

        /**
         * Replaces any layers added so far with the given list, which is kept by reference.
         */
        public Builder layers(List<RenderEffect> layers) {
            this.backLayers = layers;
            return this;
        }
    }
}

package com.dalveren.videorecorder.videoprocessor.picturevideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.dalveren.sz.utils.ThreadUtils2;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import java.util.List;

/**
 * Plays a video file that MediaCodec cannot decode into its layer through the ffmpeg build: the
 * frame at each time is decoded by {@link FfmpegMediaMetadataRetriever} and drawn onto a Surface
 * over the layer's texture, which the layer then draws. Without the native library
 * {@link #initData()} fails and the callers take their other renderer. Each frame is found by its
 * time, so a seek needs no state.
 */
public class VideoFfmpegRender implements OfflineRenderer {
    private RenderEffect layer;
    private String path;
    private long startUs;
    private boolean looping;
    private List<RenderEffect> frontLayers;
    private List<RenderEffect> backLayers;
    private long endUs = Long.MAX_VALUE;
    private long offsetUs;
    private RenderListener renderCallback;
    private long frameIntervalUs = 1_000_000 / 30;
    private long nextUs;

    private FfmpegMediaMetadataRetriever retriever;
    private long durationUs;
    private int videoWidth;
    private int videoHeight;
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    private VideoFfmpegRender() {
    }

    /** 2 when a render callback takes each drawn frame (the decode worker then does not read it again), else 1. */
    @Override
    public int getRenderType() {
        return renderCallback != null ? 2 : 1;
    }

    /** Told each drawn frame's time, so that the frame is taken from the target as it is drawn. */
    public void setRenderCallback(RenderListener callback) {
        this.renderCallback = callback;
    }

    @Override
    public long getDuration() {
        return Math.min(durationUs, endUs) - startUs;
    }

    /** Opens the file with ffmpeg and reads its length and picture size. */
    @Override
    public boolean initData() {
        if (retriever != null) {
            return true;
        }
        MediaMetadataRetriever metadata = new MediaMetadataRetriever();
        FfmpegMediaMetadataRetriever ffmpeg = null;
        try {
            ffmpeg = new FfmpegMediaMetadataRetriever();
            ffmpeg.setDataSource(path);
            metadata.setDataSource(path);
            durationUs = Long.parseLong(metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            videoWidth = Integer.parseInt(metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            retriever = ffmpeg;
            return true;
        } catch (Exception e) {
            if (ffmpeg != null) {
                try {
                    ffmpeg.release();
                } catch (Exception ignored) {
                    // nothing more to free
                }
            }
            return false;
        } finally {
            try {
                metadata.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    /**
     * Sets up the layer at the video's size and the output's, and the Surface over its texture (on
     * the config's handler, as the file renderer does).
     */
    @Override
    public boolean initSurface(VideoConfig2 config) {
        if (!initData() || layer == null) {
            return false;
        }
        layer.setup(videoWidth, videoHeight, config.encodeWidth, config.encodeHeight);
        if (config.frameRate > 0) {
            frameIntervalUs = 1_000_000 / config.frameRate;
        }
        setUpLayers(frontLayers, config);
        setUpLayers(backLayers, config);
        Handler handler = config.handler != null ? config.handler : new Handler(Looper.getMainLooper());
        ThreadUtils2.runOnHandler(handler, new Runnable() {
            @Override
            public void run() {
                surfaceTexture = new SurfaceTexture(layer.getTextureId());
                surfaceTexture.setDefaultBufferSize(videoWidth, videoHeight);
                surface = new Surface(surfaceTexture);
            }
        });
        return surface != null;
    }

    /** The other layers at the config's size, as the file renderer sets them up. */
    private static void setUpLayers(List<RenderEffect> layers, VideoConfig2 config) {
        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                layers.get(i).setup(config.width, config.height, config.encodeWidth, config.encodeHeight);
            }
        }
    }

    private static void drawLayers(List<RenderEffect> layers, long timeUs) {
        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                layers.get(i).draw(null, timeUs);
            }
        }
    }

    /**
     * The export workers' step (they pass 0): draws the next frame, one frame interval of the
     * output after the last, as the file renderer decodes its next frame; -1 past the end.
     */
    @Override
    public long render(long timeUs) {
        long time = nextUs;
        long result = renderAt(time);
        if (result >= 0) {
            nextUs = time + frameIntervalUs;
        }
        return result;
    }

    /** The players' call: the frame at the timeline's time. */
    @Override
    public long renderInAction(long timeUs) {
        return renderAt(timeUs);
    }

    /** The next step starts at the time. */
    @Override
    public void seekTo(long timeUs) {
        nextUs = Math.max(0, timeUs);
    }

    /**
     * Draws the file's frame at the time (from startUs; wrapped when looping). Past the end of a
     * file that does not loop nothing is drawn and -1 is returned.
     */
    private long renderAt(long timeUs) {
        long length = getDuration();
        if (retriever == null || surface == null || length <= 0) {
            return -1;
        }
        long clipUs = timeUs;
        if (clipUs >= length) {
            if (!looping) {
                return -1;
            }
            clipUs = clipUs % length;
        }
        Bitmap frame = retriever.getFrameAtTime(startUs + clipUs, MediaMetadataRetriever.OPTION_CLOSEST);
        if (frame == null) {
            return -1;
        }
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        surface.unlockCanvasAndPost(canvas);
        frame.recycle();
        surfaceTexture.updateTexImage();
        // In the file renderer's order, at the timeline's time (the clip's time plus its offset).
        drawLayers(frontLayers, timeUs + offsetUs);
        layer.draw(surfaceTexture, timeUs + offsetUs);
        drawLayers(backLayers, timeUs + offsetUs);
        if (renderCallback != null) {
            renderCallback.onRenderDone(timeUs);
        }
        return clipUs;
    }

    @Override
    public void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (layer != null) {
            layer.release();
        }
        releaseLayers(frontLayers);
        releaseLayers(backLayers);
        if (retriever != null) {
            retriever.release();
            retriever = null;
        }
    }

    private static void releaseLayers(List<RenderEffect> layers) {
        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                layers.get(i).release();
            }
        }
    }

    /**
     * Takes both callers' forms: the players' (setTimeRange, setPath, ...) and the file renderer's
     * (overlayLayer = the video's layer, front/back layers drawn before/after it, end in the file,
     * offset on the timeline).
     */
    public static class Builder {
        private List<RenderEffect> frontLayers;
        private List<RenderEffect> backLayers;
        private long endUs = Long.MAX_VALUE;
        private long offsetUs;
        private RenderEffect layer;
        private String path;
        private long startUs;
        private boolean looping;

        /** The layer the frames are drawn with (a video layer over a time range). */
        public Builder setTimeRange(RenderEffect layer) {
            this.layer = layer;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setStartUs(long startUs) {
            this.startUs = startUs;
            return this;
        }

        public Builder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public Builder overlayLayer(RenderEffect layer) {
            return setTimeRange(layer);
        }

        public Builder path(String path) {
            return setPath(path);
        }

        public Builder startUs(long startUs) {
            return setStartUs(startUs);
        }

        public Builder looping(boolean looping) {
            return setLooping(looping);
        }

        public Builder frontLayers(List<RenderEffect> layers) {
            this.frontLayers = layers;
            return this;
        }

        public Builder backLayers(List<RenderEffect> layers) {
            this.backLayers = layers;
            return this;
        }

        public Builder endUs(long endUs) {
            this.endUs = endUs;
            return this;
        }

        public Builder offsetUs(long offsetUs) {
            this.offsetUs = offsetUs;
            return this;
        }

        public VideoFfmpegRender build() {
            VideoFfmpegRender renderer = new VideoFfmpegRender();
            renderer.frontLayers = frontLayers;
            renderer.backLayers = backLayers;
            renderer.endUs = endUs;
            renderer.offsetUs = offsetUs;
            renderer.layer = layer;
            renderer.path = path;
            renderer.startUs = startUs;
            renderer.looping = looping;
            return renderer;
        }
    }
}

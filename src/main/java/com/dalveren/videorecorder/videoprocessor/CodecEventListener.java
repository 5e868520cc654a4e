package com.dalveren.videorecorder.videoprocessor;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.video.TextureRenderer;
import com.dalveren.videorecorder.render.RenderEffect;

import java.util.List;

/**
 * The decoder's output surface of the MediaCodec transcode: the decoder renders each kept frame
 * into {@link #getSurface()}, prepareFrame() waits for it (up to 2.5 s) and latches it into the
 * texture, setTimestamp(t) draws the frame with the layers at the output time t into the current
 * target (the encoder's input surface): overlays, the frame through the watermark layer (the video's
 * layer, as the file renderer's overlay layer), filters — the file renderer's order. Without a
 * watermark layer the frame is drawn full size. Built while the encoder's surface is current.
 */
public class CodecEventListener implements SurfaceTexture.OnFrameAvailableListener {

    private static final long FRAME_TIMEOUT_MS = 2500;

    private final List<RenderEffect> overlays;
    private final List<RenderEffect> filters;
    private final RenderEffect watermark;
    private final int textureId;
    private boolean ownsTexture;
    private final SurfaceTexture surfaceTexture;
    private final Surface surface;
    private final HandlerThread callbackThread;
    private final Object frameLock = new Object();
    private boolean frameAvailable;
    private TextureRenderer frameRenderer;
    private final SSZMatrix4 identity = new SSZMatrix4();
    private final SSZMatrix4 stMatrix = new SSZMatrix4();

    private CodecEventListener(Builder builder) {
        overlays = builder.overlays;
        filters = builder.filters;
        watermark = builder.watermark;
        setUpLayers(overlays, builder);
        setUpLayers(filters, builder);
        if (watermark != null) {
            watermark.setup(builder.width, builder.height, builder.encodeWidth, builder.encodeHeight);
            textureId = watermark.getTextureId() > 0 ? watermark.getTextureId() : EglHelper.createExternalTexture();
            ownsTexture = textureId != watermark.getTextureId();
        } else {
            textureId = EglHelper.createExternalTexture();
            ownsTexture = true;
            frameRenderer = new TextureRenderer(true);
        }
        surfaceTexture = new SurfaceTexture(textureId);
        // Frame callbacks come on a looper of their own, since the drawing thread waits for them.
        callbackThread = new HandlerThread("CodecEventListener");
        callbackThread.start();
        surfaceTexture.setOnFrameAvailableListener(this, new Handler(callbackThread.getLooper()));
        surface = new Surface(surfaceTexture);
    }

    private static void setUpLayers(List<RenderEffect> layers, Builder builder) {
        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                layers.get(i).setup(builder.width, builder.height, builder.encodeWidth, builder.encodeHeight);
            }
        }
    }

    public Surface getSurface() {
        return surface;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /** Waits for the frame the decoder released and latches it; a frame that does not come is an error. */
    public void prepareFrame() {
        synchronized (frameLock) {
            long deadline = System.currentTimeMillis() + FRAME_TIMEOUT_MS;
            while (!frameAvailable) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("frame wait timed out");
                }
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(e);
                }
            }
            frameAvailable = false;
        }
        surfaceTexture.updateTexImage();
    }

    /** Draws the latched frame and the layers at the output time (microseconds). */
    public void setTimestamp(long timeUs) {
        drawLayers(overlays, timeUs);
        if (watermark != null) {
            watermark.draw(surfaceTexture, timeUs);
        } else {
            surfaceTexture.getTransformMatrix(stMatrix.val);
            frameRenderer.draw(identity, identity, stMatrix, textureId);
        }
        drawLayers(filters, timeUs);
    }

    private static void drawLayers(List<RenderEffect> layers, long timeUs) {
        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                layers.get(i).draw(null, timeUs);
            }
        }
    }

    /** Frees the layers and the surface; run with the context it was built in current. */
    public void release() {
        releaseLayers(overlays);
        releaseLayers(filters);
        if (watermark != null) {
            watermark.release();
        }
        if (frameRenderer != null) {
            frameRenderer.release();
            frameRenderer = null;
        }
        surface.release();
        surfaceTexture.release();
        if (ownsTexture) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        callbackThread.quitSafely();
    }

    private static void releaseLayers(List<RenderEffect> layers) {
        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                layers.get(i).release();
            }
        }
    }

    public static class Builder {
        private int width;
        private int height;
        private int encodeWidth;
        private int encodeHeight;
        private List<RenderEffect> overlays;
        private List<RenderEffect> filters;
        private RenderEffect watermark;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setEncodeWidth(int encodeWidth) {
            this.encodeWidth = encodeWidth;
            return this;
        }

        public Builder setEncodeHeight(int encodeHeight) {
            this.encodeHeight = encodeHeight;
            return this;
        }

        public Builder setOverlays(List<RenderEffect> overlays) {
            this.overlays = overlays;
            return this;
        }

        public Builder setFilters(List<RenderEffect> filters) {
            this.filters = filters;
            return this;
        }

        public Builder setWatermark(RenderEffect watermark) {
            this.watermark = watermark;
            return this;
        }

        public CodecEventListener build() {
            return new CodecEventListener(this);
        }
    }
}

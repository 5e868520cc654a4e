package com.dalveren.sz.mediacamera.video;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.VideoFrame2;
import com.dalveren.sz.mediacamera.contracts.camera.CapturerListener;
import com.dalveren.sz.mediacamera.contracts.camera.FrameInfo;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrameCallback;
import com.dalveren.sz.mediacamera.contracts.render.RenderSource;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Camera -> SurfaceTexture -> view -> frame source. The camera's texture frames become {@link VideoFrame2}s set
 * on the view's render source; when the frame is done with (drawn or dropped) the texture helper is told, so it
 * hands on the next one. The view's renderer draws each frame through the frame source ({@link #renderFrame}),
 * which runs the effect stages and records. Camera frames and status also go to the listeners added
 * (detection); the camera's opening reaches the source callback (store type 1, video).
 */
public class RenderPipeline implements CapturerListener, Renderer, RenderFrameCallback {
    private final SourceCallback sourceCallback;
    private final SurfaceTextureHelper2 textureHelper;
    private final RenderSource renderSource;
    private final Renderer frameSource;
    private final List<CapturerListener> listeners = new CopyOnWriteArrayList<>();

    /** Gives the camera texture back to its helper once the frame is released. */
    private final FrameInfo textureReturn = new FrameInfo() {
        @Override
        public void release(byte[] data) {
            textureHelper.onFrameReturned();
        }
    };

    public RenderPipeline(SourceCallback sourceCallback, SurfaceTextureHelper2 textureHelper,
                          RenderSource renderSource, Renderer frameSource) {
        this.sourceCallback = sourceCallback;
        this.textureHelper = textureHelper;
        this.renderSource = renderSource;
        this.frameSource = frameSource;
    }

    public void addListener(CapturerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A texture frame of the camera: width, height, texture id, rotation, transform, texture kind, time. */
    @Override
    public void onCapturerFrameMatrix(int width, int height, int textureId, int rotation, SSZMatrix4 transformMatrix,
                                      int textureType, long timestampNs) {
        for (CapturerListener listener : listeners) {
            listener.onCapturerFrameMatrix(width, height, textureId, rotation, transformMatrix, textureType,
                    timestampNs);
        }
        // The effect stages draw the texture a frame names as its buffer (RenderFrame.height): both carry it.
        VideoFrame2 frame = new VideoFrame2(textureId, textureId, width, height, new SSZMatrix4(transformMatrix),
                rotation, timestampNs, textureType);
        frame.imageBuffer = textureReturn;
        renderSource.setSource(frame);
    }

    /** The bytes of a camera frame: data, pixel format, width, height, rotation, time, owner of the buffer. */
    @Override
    public void onCapturerFrame(byte[] data, int pixelFormat, int width, int height, int rotation, long timestampNs,
                                FrameInfo frameInfo) {
        for (CapturerListener listener : listeners) {
            listener.onCapturerFrame(data, pixelFormat, width, height, rotation, timestampNs, null);
        }
        // the listeners read the bytes while they are called; then the buffer goes back to the camera
        if (frameInfo != null) {
            frameInfo.release(data);
        }
    }

    @Override
    public void onCapturerStatusChanged(boolean started, int reason) {
        if (sourceCallback != null) {
            if (started) {
                sourceCallback.onSourceOpenSuccess(1);
            } else {
                sourceCallback.onSourceOpenFail(reason);
            }
        }
        for (CapturerListener listener : listeners) {
            listener.onCapturerStatusChanged(started, reason);
        }
    }

    @Override
    public void onCapturerStopped() {
        for (CapturerListener listener : listeners) {
            listener.onCapturerStopped();
        }
    }

    @Override
    public int renderFrame(VideoFrame2 frame, int width, int height) {
        return frameSource.renderFrame(frame, width, height);
    }

    @Override
    public void flush() {
        frameSource.flush();
    }

    /** The view's renderer is released: so is the frame source (its effect stages, on the GL thread). */
    @Override
    public void release() {
        frameSource.release();
        listeners.clear();
    }

    /** The view's renderer has its surface: a camera frame held back meanwhile may go. */
    @Override
    public void onFrameDropped() {
        textureHelper.onFrameReturned();
    }

    /** The view's renderer ends: no more camera frames are taken from the texture helper. */
    @Override
    public void onFrameReady() {
        textureHelper.stopListening();
    }
}

package com.dalveren.sz.mediacamera.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.mediacamera.contracts.VideoFrame2;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrameCallback;
import com.dalveren.sz.mediacamera.contracts.render.RenderListener;
import com.dalveren.sz.mediacamera.contracts.render.RenderSource;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediaplayer.contracts.SnapshotListener;

import java.util.concurrent.CountDownLatch;

/**
 * The camera view's drawing surface: a SurfaceView whose surface the {@link EglRenderer2} draws into on its
 * own thread. Frames set as the source ({@link #setSource}) are handed to the renderer, which has its frame
 * renderer draw them; the render listener hears of the first frame and of each change of the frame size.
 */
public class CameraRenderer extends SurfaceView implements SurfaceHolder.Callback, RenderSource {
    private final EglRenderer2 eglRenderer;
    private RenderListener renderListener;
    private boolean firstFrameReported;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public CameraRenderer(Context context) {
        super(context);
        eglRenderer = new EglRenderer2("SSZCameraRenderer", context.getApplicationContext());
        getHolder().addCallback(this);
    }

    /** Starts the render thread (sharing the context given) with the renderer that draws each frame. */
    public void configure(EglBase2.EglContext eglContext, RenderListener listener, int[] configAttributes,
                          Renderer frameRenderer, RenderFrameCallback frameCallback) {
        this.renderListener = listener;
        firstFrameReported = false;
        eglRenderer.initialize(eglContext, configAttributes, frameRenderer, frameCallback);
    }

    @Override
    public void setSource(VideoFrame2 videoFrame) {
        if (videoFrame == null) {
            return;
        }
        RenderListener listener = renderListener;
        if (listener != null) {
            if (!firstFrameReported) {
                firstFrameReported = true;
                listener.onFirstFrameRendered();
            }
            if (videoFrame.rawWidth != frameWidth || videoFrame.rawHeight != frameHeight
                    || videoFrame.rotation != frameRotation) {
                frameWidth = videoFrame.rawWidth;
                frameHeight = videoFrame.rawHeight;
                frameRotation = videoFrame.rotation;
                listener.onFrameResolutionChanged(frameWidth, frameHeight, frameRotation);
            }
        }
        eglRenderer.submitFrame(videoFrame);
    }

    /** The next drawn frame goes to the listener as a picture; the capturer, when given, stops then. */
    public void attach(SnapshotListener listener, CameraCapturer capturer) {
        eglRenderer.addSnapshotListener(listener, 1f, capturer);
    }

    /**
     * Ends the drawing (the publisher calls it when it is released): the render thread stops, and the frame
     * renderer and GL context are released.
     */
    public void resume() {
        renderListener = null;
        eglRenderer.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        eglRenderer.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // the EGL surface follows the window's size; each frame sets its viewport from it
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        final CountDownLatch done = new CountDownLatch(1);
        eglRenderer.releaseEglSurface(done::countDown);
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

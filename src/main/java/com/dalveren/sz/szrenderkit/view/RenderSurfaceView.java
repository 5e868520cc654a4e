package com.dalveren.sz.szrenderkit.view;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.szrenderkit.contracts.RenderListener;
import com.dalveren.sz.szrenderkit.contracts.VideoFrame2;

import java.nio.FloatBuffer;

/**
 * A SurfaceView that draws the frames it is given (2D textures of the shared context) over its
 * whole surface, on a render thread of its own. Frames that come while it has no surface are
 * dropped; only the newest waiting frame is drawn.
 */
public class RenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback, RenderView {

    private static final String TAG = "RenderSurfaceView";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";
    private static final FloatBuffer POSITIONS = EglHelper.createFloatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private static final FloatBuffer TEX_COORDS = EglHelper.createFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    private final Object frameLock = new Object();
    private Handler renderHandler;
    private EglBase2 eglBase;
    private GraphicsHelper program;
    private RenderListener listener;
    private VideoFrame2 pendingFrame;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;

    public RenderSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void init(EglBase2.EglContext sharedContext, RenderListener listener) {
        this.listener = listener;
        if (renderHandler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        renderHandler = new Handler(thread.getLooper());
        SurfaceHolder holder = getHolder();
        renderHandler.post(() -> {
            eglBase = EglBase2.create(sharedContext, EglBase2.DEFAULT_CONFIG);
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                eglBase.createSurface(holder.getSurface());
            }
        });
    }

    @Override
    public void renderFrame(VideoFrame2 frame) {
        Handler handler = renderHandler;
        if (handler == null) {
            return;
        }
        synchronized (frameLock) {
            pendingFrame = frame;
        }
        handler.post(this::drawPendingFrame);
    }

    private void drawPendingFrame() {
        VideoFrame2 frame;
        synchronized (frameLock) {
            frame = pendingFrame;
            pendingFrame = null;
        }
        if (frame == null || eglBase == null || !eglBase.hasSurface()) {
            return;
        }
        try {
            eglBase.makeCurrent();
            if (program == null) {
                program = new GraphicsHelper(VERTEX_SHADER, FRAGMENT_SHADER);
            }
            GLES20.glViewport(0, 0, eglBase.surfaceWidth(), eglBase.surfaceHeight());
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            program.useProgram();
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frame.textureId);
            GLES20.glUniformMatrix4fv(program.getUniformLocation("uTexMatrix"), 1, false, frame.transformMatrix, 0);
            program.setVertexAttribArray("aPosition", 2, POSITIONS);
            program.setVertexAttribArray("aTextureCoord", 2, TEX_COORDS);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            eglBase.swapBuffers(frame.timestamp);
        } catch (RuntimeException e) {
            Log.e(TAG, "draw", e);
            return;
        }
        if (listener != null) {
            if (!firstFrameRendered) {
                firstFrameRendered = true;
                listener.onFirstFrameRendered();
            }
            if (frame.width != frameWidth || frame.height != frameHeight) {
                frameWidth = frame.width;
                frameHeight = frame.height;
                listener.onFrameResolutionChanged(frame.width, frame.height, frame.rotation);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Handler handler = renderHandler;
        if (handler != null) {
            handler.post(() -> {
                if (eglBase != null && !eglBase.hasSurface()) {
                    eglBase.createSurface(holder.getSurface());
                }
            });
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // the surface's size is read at each draw
    }

    /** Waits until the render thread let go of the surface. */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Handler handler = renderHandler;
        if (handler != null) {
            com.dalveren.sz.utils.ThreadUtils2.runOnHandler(handler, () -> {
                if (eglBase != null) {
                    eglBase.releaseSurface();
                }
            });
        }
    }
}

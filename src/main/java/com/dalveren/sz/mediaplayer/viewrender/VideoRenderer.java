/*
 * Draws decoded video frames through a FilterChain and feeds queued renderables into it. configure
 * stores the preview size, display size, orientation and rotation. renderFrame then copies the
 * SurfaceTexture transform and the frame data into a shared RenderFrame, drains the pending task
 * queue and asks the chain to render. Renderables passed to addRenderable wait in that queue until
 * a preview size is known. initShaders and releaseResources manage a separate GraphicsHelper
 * program, and release shuts down the chain, the RenderFrame session and the queue.
 */
package com.dalveren.sz.mediaplayer.viewrender;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderFrame;
import com.dalveren.sz.mediaplayer.viewrender.filter.FilterChain;
import com.dalveren.sz.mediasdk.mediautils.performance.AppPerformanceManager;
import com.dalveren.sz.mediasdk.mediautils.performance.SSZMediaVideoFPSPerformance;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class VideoRenderer {
    /**
     * A task stays queued until it returns true. renderFrame drains the queue once for each frame
     * that has valid sizes.
     */
    private final LinkedList<Callable<Boolean>> pendingTasks = new LinkedList<>();
    private FilterChain displayFilter;
    protected int previewWidth;
    protected int previewHeight;
    protected int rotation;
    protected int orientation;
    protected int displayWidth;
    protected int displayHeight;
    private final RenderFrame frameRenderer;
    /**
     * Set by the first drawn frame and not cleared anywhere in this class, so only that frame
     * reports 1.
     */
    private boolean firstFrameDrawn = false;
    private GraphicsHelper program;

    public VideoRenderer(Context context) {
        this.displayFilter = new FilterChain(context);
        this.frameRenderer = new RenderFrame();
    }

    // Runs the queued tasks; a task that returns true is removed, the others are retried on the next frame
    private void runPendingTasks() {
        synchronized(pendingTasks) {
            if (!this.pendingTasks.isEmpty()) {
                Iterator<Callable<Boolean>> iterator = this.pendingTasks.iterator();

                while(iterator.hasNext()) {
                    Callable<Boolean> task = iterator.next();

                    try {
                        boolean result = task.call();
                        if (result) {
                            iterator.remove();
                        }
                    } catch (Exception e) {
                        // An exception is printed and the task is kept, so it is retried on the
                        // next frame just like one that returned false.
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public final void release() {
        if (AppPerformanceManager.hasAppPerformance) {
            SSZMediaVideoFPSPerformance.onExit();
        }

        this.displayFilter.release();
        this.frameRenderer.releaseSession();
        this.pendingTasks.clear();
        this.releaseResources();
    }

    public void initShaders() {
        // Positions are transformed by u_cameraMatrix and then u_modelMatrix. Both texture
        // coordinates pass through u_stMatrix, the second one after 0.5 is added to x.
        String vertexShader = "uniform mat4 u_cameraMatrix;\nuniform mat4 u_modelMatrix;\nuniform mat4 u_stMatrix;\nattribute vec4 a_position;\nattribute vec4 a_texCoord;\nvarying vec2 v_texCoord;\nvarying vec2 v_texCoordAlpha;\nvoid main() {\ngl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n v_texCoord = (u_stMatrix * a_texCoord).xy;\n vec4 alpha_texCoord = vec4(a_texCoord.x + 0.5, a_texCoord.y,a_texCoord.z,a_texCoord.w);\n v_texCoordAlpha = (u_stMatrix * alpha_texCoord).xy;\n }\n";
        // The alpha channel is taken from the red channel of the frame shifted by half its width
        String fragmentShader = " #extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 v_texCoord;\n varying vec2 v_texCoordAlpha;\n uniform samplerExternalOES u_texture;\n void main(){\n  vec4 alpha = texture2D(u_texture,v_texCoordAlpha);\n  vec4 rgb = texture2D(u_texture, v_texCoord);\n  rgb.a = alpha.r;\n  gl_FragColor = rgb;\n }";
        program = GraphicsHelper.create(vertexShader, fragmentShader);
    }

    protected void releaseResources() {
        if (program != null) {
            program.release();
            program = null;
        }
    }

    public void setDisplaySize(int width, int height) {
        MediaLog.d("RENDERLOG", "onDisplaySizeChanged:" + width + " * " + height);
        this.displayWidth = width;
        this.displayHeight = height;
    }

    /**
     * Returns 0 while either size pair is unset; in that case nothing is drawn and no queued task
     * runs. Otherwise it returns 1 for the first drawn frame and 2 for each later one.
     */
    public int renderFrame(SurfaceTexture surfaceTexture, int textureId, long frameTimestampUs) {
        if (AppPerformanceManager.hasAppPerformance) {
            SSZMediaVideoFPSPerformance.onEnter();
        }

        int res = 0;
        if (this.displayWidth > 0 && this.displayHeight > 0 && this.previewWidth > 0 && this.previewHeight > 0) {
            if (surfaceTexture != null) {
                // With a null SurfaceTexture the texture matrix from the previous frame is used
                // again.
                surfaceTexture.getTransformMatrix(this.frameRenderer.textureMatrix.val);
            }

            this.frameRenderer.setFrameInfo(textureId, frameTimestampUs, this.displayWidth, this.displayHeight, this.previewWidth, this.previewHeight, this.rotation);
            this.frameRenderer.orientation = 1;
            this.frameRenderer.channelCount = this.orientation;
            // Tasks run before onRender, so a renderable queued by addRenderable reaches the chain
            // in time for this frame.
            this.runPendingTasks();
            this.displayFilter.onRender(this.frameRenderer);
            if (!this.firstFrameDrawn) {
                res = 1;
                this.firstFrameDrawn = true;
            } else {
                res = 2;
            }
        } else {
            res = 0;
        }

        return res;
    }

    /**
     * Any non-positive size makes the whole call a no-op, so the earlier sizes, rotation and
     * orientation stay in effect.
     */
    public void configure(int previewWidth, int previewHeight, int displayWidth, int displayHeight, int orientation, int rotation) {
        if (previewWidth > 0 && previewHeight > 0 && displayWidth > 0 && displayHeight > 0) {
            // Scale a small preview up to the display while keeping its aspect ratio
            if (previewWidth < displayWidth / 2 && previewHeight < displayHeight / 2) {
                // Compares aspect ratios to find the limiting side. Example: a 320x240 preview on
                // a 1080x1920 display is under half the display on both sides; 0.5625 is not
                // greater than 1.33, so the height becomes 240*1080/320=810 and the width 1080,
                // which keeps 4:3.
                if (1.0F * (float)displayWidth / (float)displayHeight > 1.0F * (float)previewWidth / (float)previewHeight) {
                    previewWidth = (int)((float)previewWidth * (1.0F * (float)displayHeight / (float)previewHeight));
                    previewHeight = displayHeight;
                } else {
                    previewHeight = (int)((float)previewHeight * (1.0F * (float)displayWidth / (float)previewWidth));
                    previewWidth = displayWidth;
                }
            }

            this.rotation = rotation;
            this.setPreviewSize(previewWidth, previewHeight);
            this.setDisplaySize(displayWidth, displayHeight);
            this.orientation = orientation;
        }

    }

    public void setPreviewSize(int width, int height) {
        MediaLog.d("RENDERLOG", "onPreviewSizeChanged: " + width + " * " + height);
        this.previewWidth = width;
        this.previewHeight = height;
    }

    /**
     * While the preview size is zero, renderFrame returns 0 and queued renderables wait until a
     * new size is set.
     */
    public void resetPreviewSize() {
        this.previewHeight = this.previewWidth = 0;
    }

    public void addPendingTask(Callable<Boolean> task) {
        synchronized(this.pendingTasks) {
            this.pendingTasks.addLast(task);
        }
    }

    /**
     * Converts the time to microseconds, for example 40 ms becomes 40000, and passes it with group
     * 3. The call is made at once instead of going through the task queue.
     */
    public void renderAtTimestamp(long frameTimestampMs) {
        long timestampUs = TimeUnit.MILLISECONDS.toMicros(frameTimestampMs);
        this.displayFilter.onFrame(3, timestampUs, this.frameRenderer);
    }

    /**
     * The task returns false while the preview size is zero, so it stays queued and is retried on
     * later frames. renderType 6 selects group 2 and 7 selects group 4; any other type, or a null
     * renderable, uses group 1.
     */
    public void addRenderable(Renderable renderable) {
        this.addPendingTask(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                if (VideoRenderer.this.previewWidth > 0 && VideoRenderer.this.previewHeight > 0) {
                    int group = 1;
                    Renderable renderActor = renderable;
                    if (renderActor != null) {
                        int renderType = renderActor.renderType;
                        if (renderType == 6) {
                            group = 2;
                        } else if (renderType == 7) {
                            group = 4;
                        }
                    }

                    VideoRenderer.this.displayFilter.onFrame(group, renderable, VideoRenderer.this.frameRenderer);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}

/*
 * Runs person segmentation on each camera frame and places the person over a loaded background
 * effect, with an optional foreground effect on top. postMessage with what 1 loads a group of
 * renderables, which sets ready, or tears them down. While ready, submitFrame updates an alpha
 * mask texture from the native segmenter and blends the incoming texture through that mask into
 * outputTexture. It then renders the background, either a still bitmap texture or an offline
 * renderer, and overlays it with outputTexture into a new texture stored in renderFrame.height,
 * drawing the foreground renderer on top. Capturer callbacks are passed straight on to
 * CapturerCallbacks.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.VideoFrame2;
import com.dalveren.sz.mediacamera.contracts.camera.CapturerCallbacks;
import com.dalveren.sz.mediacamera.contracts.camera.CapturerListener;
import com.dalveren.sz.mediacamera.contracts.camera.FrameInfo;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderLoop;
import com.dalveren.sz.mediacamera.contracts.render.RenderSurfaceBinder;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediacamera.video.MaskBlendRenderer;
import com.dalveren.sz.mediacamera.video.TextureRenderer;
import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeHumanSegment;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.mediasdk.EglRenderer2;
import com.dalveren.videorecorder.mediasdk.PixelCapture;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoengine.renderable.DualPathRenderable;
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable;
import com.dalveren.videorecorder.videoengine.renderable.GroupRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.renderable.SizedRenderable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HumanSegmentRender implements RenderLoop, CapturerListener {

    private static final String TAG = "d";

    /**
     * Output size taken from the latest frame's stride and rotation fields; loadRenderables builds
     * renderers at this size, so both are 0 until a frame has been submitted.
     */
    private int width;

    private int height;

    /**
     * Set by loadRenderables and cleared by releaseRenders and release; while it is false,
     * submitFrame only records the size.
     */
    private boolean ready = false;

    private final TextureRenderer blender = new TextureRenderer(false);

    private final SSZMatrix4 maskMatrix = new SSZMatrix4();

    /**
     * Each texture name starts at -1, meaning not created yet. It is created lazily on first use
     * and deleted in release.
     */
    private int maskTexture = -1;

    private int outputTexture = -1;

    private int lastRotation = -1;

    /**
     * Direct buffer that the segmenter writes each mask into; it is reallocated whenever the
     * native mask size changes.
     */
    private ByteBuffer maskBuffer;

    private OfflineRenderer primaryRender;

    private int bitmapTexture = -1;

    private OfflineRenderer secondaryRender;

    /**
     * Holds microseconds (System.nanoTime()/1000) of the first successful segmentation; both
     * effect renderers are driven by the time elapsed since then, and 0 means not yet set.
     */
    private long startTimeNs = 0;

    private final MaskBlendRenderer overlay = new MaskBlendRenderer();

    public HumanSegmentRender(Context context,
                              VideoConfig2 config,
                              SourceCallback sourceCallback) {
    }

    @Override
    public void start() {
        RenderSurfaceBinder.bindRenderLoop(this);
    }

    @Override
    public void postMessage(int what, Object obj) {
        // Only message 1 is handled. Null tears down the effect renderers, a renderable of type 5
        // is loaded as a group, and any other renderable also tears them down.
        if (what == 1) {

            // 释放
            if (obj == null) {
                releaseRenders();

                // 初始化
            } else if (obj instanceof Renderable) {
                Renderable renderable = (Renderable) obj;
                if (renderable.renderType == 5) {
                    renderable.self();
                    loadRenderables(((GroupRenderable) renderable));
                } else {
                    releaseRenders();
                }
            }
        }
    }

    @Override
    public void submitFrame(RenderFrame renderFrame) {

        // The size is recorded before the ready check, so a later loadRenderables builds its
        // renderers at the current frame size.
        width = renderFrame.stride;

        height = renderFrame.rotation;

        if (!ready) {
            return;
        }

        VideoFrame2 frame = renderFrame.source;

        // The source's textureId field is the value that updateMaskTexture maps to a native format
        // code.
        updateMaskTexture(frame.data, frame.textureId,
                frame.rawWidth, frame.rawHeight, frame.rotation);
        // renderBlend returns false only when no mask texture exists yet; the frame then passes
        // through this stage unchanged.
        if (!renderBlend(renderFrame)) {
            return;
        }
        int mp4texutreId = renderOffline(renderFrame);

        // The overlay target is acquired with the background texture, the masked outputTexture and
        // the current frame texture in height.
        EglRenderer2 share = renderFrame.frameProcessor.acquire(width, height, mp4texutreId, outputTexture, renderFrame.height);
        share.bind();

        // With no primary renderer and no bitmap texture, renderOffline returns -1 and the overlay
        // is skipped; the target is still finished, and its texture replaces renderFrame.height.
        if (outputTexture > 0 && mp4texutreId > 0) {
            overlay.draw(renderFrame.height, mp4texutreId,
                    outputTexture);
        }

        if (secondaryRender != null) {
            // A negative result from the foreground renderer ends it: it is released and not drawn
            // on later frames.
            if (secondaryRender.render(System.nanoTime() / 1000 - startTimeNs) < 0) {
                secondaryRender.release();
                secondaryRender = null;
            }
        }

        share.unbind();

        renderFrame.height = renderFrame.frameProcessor.finish(share);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void release() {
        // Clearing ready stops submitFrame at the ready check, and resetting the start time makes
        // the next successful mask set it afresh.
        ready = false;
        startTimeNs = 0;

        overlay.release();

        blender.release();

        if (outputTexture > 0) {
            int[] glBuffers = new int[]{outputTexture};
            GLES20.glDeleteTextures(1, glBuffers, 0);
            outputTexture = -1;
        }

        if (maskTexture > 0) {
            int[] glBuffers = new int[]{maskTexture};
            GLES20.glDeleteTextures(1, glBuffers, 0);
            maskTexture = -1;
        }

        if (bitmapTexture > 0) {
            int[] glBuffers = new int[]{bitmapTexture};
            GLES20.glDeleteTextures(1, glBuffers, 0);
            bitmapTexture = -1;
        }

        if (primaryRender != null) {
            primaryRender.release();
            primaryRender = null;
        }

        if (secondaryRender != null) {
            secondaryRender.release();
            secondaryRender = null;
        }

        SSZMediaNativeHumanSegment.getInstance().release();
    }

    @Override
    public void onCapturerStatusChanged(boolean start, int status) {
        CapturerCallbacks.dispatchStatus(this, start, status);
    }

    @Override
    public void onCapturerFrame(byte[] data, int width, int height, int format, int rotation, long timeStamp, FrameInfo info) {
        CapturerCallbacks.dispatchFrame(this, data,
                width, height, format,
                rotation, timeStamp, info);
    }

    @Override
    public void onCapturerFrameMatrix(int targetWidth, int targetHeight, int textureId, int rotation, SSZMatrix4 transformMatrix, int oes, long timestampNs) {
        CapturerCallbacks.dispatchFrameMatrix(this,
                targetWidth, targetHeight, textureId,
                rotation, transformMatrix, oes, timestampNs);
    }

    @Override
    public void onCapturerStopped() {
        CapturerCallbacks.dispatchStopped(this);
    }

    /**
     * Loads the first renderable as the background effect and the optional second one as the foreground effect.
     */
    private void loadRenderables(GroupRenderable group) {
        Renderable[] renderables = group.renderables;

        if (renderables != null) {
            int count = renderables.length;
            Renderable primary = null;
            Renderable secondary = null;

            // Renderers from an earlier load are released first, so reloading a group replaces
            // them instead of running alongside them.
            if (secondaryRender != null) {
                secondaryRender.release();
                secondaryRender = null;
            }

            if (primaryRender != null) {
                primaryRender.release();
                primaryRender = null;
            }

            // ready is set before the primary is loaded, so it stays true even when the bitmap
            // decode below fails and the method returns early.
            ready = true;

            // The array must hold at least one renderable. A count of 1 gives only a primary, and
            // two or more take the first two and ignore the rest.
            if (count == 1) {
                primary = renderables[0];
            } else {
                primary = renderables[0];
                secondary = renderables[1];
            }

            // Type 2 is a still image decoded from sourcePath into bitmapTexture with no
            // primaryRender, so renderOffline returns bitmapTexture directly. Types 1 and 3 build
            // an offline renderer whose output is used instead. A non-empty secondaryPath, label
            // or cacheKey replaces the overlay's fragment source.
            if (primary.renderType == 2) {
                if (bitmapTexture < 0) {
                    bitmapTexture = PixelCapture.createTexture(GLES20.GL_TEXTURE_2D);
                } else {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture);
                }
                primary.self();
                DualPathRenderable dualPath = (DualPathRenderable)primary;
                if (!TextUtils.isEmpty(dualPath.secondaryPath)) {
                    overlay.setFragmentSource(dualPath.secondaryPath);
                }
                Bitmap bitmap = BitmapFactory.decodeFile(dualPath.sourcePath);
                if (bitmap == null) {
                    return;
                }
                // flip vertically before uploading
                Matrix matrix = new Matrix();
                // A scale of (1, -1) flips the rows, so the bitmap's top-down layout matches GL's
                // bottom-left texture origin.
                matrix.setScale(1f, -1f);
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The upload goes into the texture currently bound to GL_TEXTURE_2D. Both bitmaps
                // are recycled right after, because GL now holds the pixel data.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, newBitmap, 0);
                bitmap.recycle();
                newBitmap.recycle();
            } else if (primary.renderType == 1) {
                primary.self();
                if (!TextUtils.isEmpty(((FileRenderable)primary).label)) {
                    overlay.setFragmentSource(((FileRenderable)primary).label);
                }
                // Built at the last recorded frame size, which is still 0 by 0 if no frame has
                // been submitted yet.
                primaryRender = primary.buildRenderer(width, height, 1);
            } else if (primary.renderType == 3) {
                primary.self();
                if (!TextUtils.isEmpty(((SizedRenderable)primary).cacheKey)) {
                    overlay.setFragmentSource(((SizedRenderable)primary).cacheKey);
                }
                primaryRender = primary.buildRenderer(width, height, 1);
            }

            // Only types 2 and 3 get a foreground renderer, built through createRenderer rather
            // than buildRenderer; other types are ignored.
            if (secondary != null && (secondary.renderType == 2 || secondary.renderType == 3)) {
                secondaryRender = secondary.createRenderer(width, height);
            }
        }
    }

    private void updateMaskTexture(byte[] data, int format, int width, int height, int orientation) {

        // Maps the frame's format code to the segmenter's own code, and any unlisted format falls
        // back to 2. For example, format 4 becomes 1 and format 7 stays 2.
        int nativeType = 2;
        switch (format) {
            case 2:
                nativeType = 3;
                break;
            case 3:
                nativeType = 5;
                break;
            case 4:
                nativeType = 1;
                break;
            case 8:
                nativeType = 6;
                break;
        }

        int frameSize = width * height;

        // getMaskSize is the byte count of one mask. Zero or less means there is nothing to
        // upload, and the existing mask texture is kept.
        int sizeForOne = SSZMediaNativeHumanSegment.getInstance().getMaskSize();

        if (sizeForOne <= 0) {
            return ;
        }

        if (maskBuffer == null || maskBuffer.capacity() != sizeForOne) {
            maskBuffer = ByteBuffer.allocateDirect(sizeForOne)
                    .order(ByteOrder.nativeOrder());
        }

        // On failure the previous mask texture and the start time stay as they were.
        boolean result = SSZMediaNativeHumanSegment.getInstance().humanSegment(data, width, height, orientation, nativeType, maskBuffer);
        if (!result) {
            return ;
        }


        if (startTimeNs <=0) {
            startTimeNs = System.nanoTime() / 1000;
        }

        // Assumes the mask keeps the frame's aspect ratio at one byte per pixel, so scale is the
        // linear downscale factor. A 1280x720 frame (921600 pixels) with a 57600-byte mask gives
        // scale sqrt(16)=4 and a 320x180 mask.
        double scale = Math.sqrt((float)frameSize / sizeForOne);
        int maskWidth = (int) (width / scale);
        int maskHeight = (int) (height / scale);

        // Rebuilt only when the orientation changes. lastRotation starts at -1, so the first frame
        // always builds the matrix.
        if (lastRotation != orientation) {
            lastRotation = orientation;
            maskMatrix.idt();
            // The matrix rotates by the negative orientation and flips vertically for GL's origin.
            // Orientations above 180, such as 270, are also mirrored horizontally below.
            maskMatrix.rotate(SSZVector3.Z, -orientation);
            maskMatrix.scale(1f, -1f, 1f);
            if (orientation > 180) {
                // need flip horizontal
                maskMatrix.scale(-1f, 1f, 1f);
            }

            maskMatrix.adjustOrigin();

            MediaLog.d(TAG, "updateMaskTexSTMatrix, rotation = " + orientation + ", mMaskSTMatrix = " +
                    maskMatrix + ", ThreadName = " + Thread.currentThread().getName());
        }

        if (maskTexture < 0) {
            maskTexture = PixelCapture.createTexture(GLES20.GL_TEXTURE_2D);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        }
        // GL_ALPHA with unsigned bytes uses one byte per texel, so the upload reads
        // maskWidth*maskHeight bytes from maskBuffer. The texture is re-specified on every
        // successful segmentation.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, maskWidth, maskHeight, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, maskBuffer);
    }

    private void releaseRenders() {
        // Only the effect renderers are dropped here; the textures, mask buffer and native
        // segmenter stay allocated until release.
        ready = false;

        if (primaryRender != null) {
            primaryRender.release();
            primaryRender = null;
        }

        if (secondaryRender != null) {
            secondaryRender.release();
            secondaryRender = null;
        }
    }

    /**
     * @return the texture of the background effect
     */
    private int renderOffline(RenderFrame renderFrame) {
        // With a primary renderer, it renders that renderer into a fresh target and returns the
        // new texture. Otherwise it returns bitmapTexture, which is -1 if no image was loaded.
        if (primaryRender != null) {
            EglRenderer2 share = renderFrame.frameProcessor.acquire(width, height, renderFrame.height, outputTexture);
            share.bind();

            // A result of -1 marks the effect as finished, so the renderer is released. This
            // frame's target is still returned, and later frames fall back to bitmapTexture.
            if (primaryRender.render(System.nanoTime() / 1000 - startTimeNs) == -1L) {
                primaryRender.release();
                primaryRender = null;
            }

            share.unbind();

            return renderFrame.frameProcessor.finish(share);
        }
        return bitmapTexture;
    }

    private boolean renderBlend(RenderFrame renderFrame) {

        // No mask has been uploaded yet, for example before the first successful segmentation, so
        // the caller skips the whole composite for this frame.
        if (maskTexture < 0) {
            return false;
        }

        EglRenderer2 share = renderFrame.frameProcessor.acquire(width, height, maskTexture, bitmapTexture, renderFrame.height);
        share.bind();

        // Draws the current frame through the mask texture and maskMatrix; the result becomes
        // outputTexture and is replaced on every frame.
        blender.draw(renderFrame.matrix, renderFrame.defaultMatrix, maskMatrix, maskTexture);

        share.unbind();

        outputTexture = renderFrame.frameProcessor.finish(share);
        return true;
    }

}

/*
 * Reads the current frame back to CPU memory. For frames marked flipped, it draws the frame
 * texture aspect-fitted into an RGBA buffer at the configured size. It then redraws that buffer
 * through FrameTransform into a smaller target and reads the target's pixels into one of two
 * alternating direct buffers. The buffer and the sequence number go on through the frame. The
 * first frame after construction or onStop reads with glReadPixels; later ones use the graphic
 * buffer when it reports itself available.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import android.opengl.GLES20;

import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderLoop;
import com.dalveren.sz.mediacamera.contracts.render.RenderSurfaceBinder;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediacamera.video.TextureRenderer;
import com.dalveren.sz.mediasdk.mediagraphicbuffer.SSZMediaGraphicBuffer;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.mediasdk.EglRenderer2;
import com.dalveren.videorecorder.mediasdk.FrameTransform;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PixelReadRender implements RenderLoop {

    /**
     * minBitrate and frameRate are used as the first buffer's width and height, and sequenceNumber
     * as the tag passed to FrameTransform and the frame.
     */
    private final VideoConfig2 config;
    private TextureRenderer filter = new TextureRenderer(false);
    private EglRenderer2 frameBuffer;
    /**
     * Paired with altReadBuffer and alternated each frame, so the buffer handed out in
     * frame.buffer is not written by the next frame's read.
     */
    private ByteBuffer readBuffer;
    private ByteBuffer altReadBuffer;
    private FrameTransform transform = new FrameTransform(0.0f, -1.0f);
    private EglRenderer2 scaledBuffer;
    private SSZMediaGraphicBuffer graphicBuffer;
    private boolean useAltBuffer = false;
    /**
     * False until one glReadPixels read has run since construction or onStop; until then the
     * graphic buffer path is skipped.
     */
    private boolean readReady = false;

    public PixelReadRender(Context context, VideoConfig2 config, SourceCallback callback) {
        this.config = config;
    }

    /**
     * Reallocates both buffers together when the needed size changes, discarding their contents;
     * an equal size keeps them.
     */
    private void ensureReadBuffer(int size) {
        if (readBuffer == null || readBuffer.capacity() != size) {
            MediaLog.w("GPUImageFilter", " initGLReadBuffer  length " + size);
            readBuffer = ByteBuffer.allocateDirect(size);
            altReadBuffer = ByteBuffer.allocateDirect(size);
        }
    }

    @Override
    public void submitFrame(RenderFrame frame) {
        // Frames not marked flipped pass through unchanged.
        if (!frame.flipped) {
            return;
        }
        //render to buffer
        if (frameBuffer == null) {
            frameBuffer = new EglRenderer2(GLES20.GL_RGBA);
        }
        frameBuffer.setSize(config.minBitrate, config.frameRate);
        frameBuffer.bind();

        frame.transformMatrix.idt();
        // Fits the frame into the target while keeping its aspect, shrinking one axis about the
        // centre. Example: target 720x1280 gives 0.5625 and frame 1920x1080 gives 1.778, so x is
        // scaled by 0.5625/1.778, about 0.32.
        float ratioInput = 1.0f * config.minBitrate / config.frameRate;
        float ratioOuput = 1.0f * frame.stride / frame.rotation;
        frame.transformMatrix.translate(0.5f,0.5f, 0);
        if (ratioInput > ratioOuput) {
            frame.transformMatrix.scale(1.0f, ratioOuput/ratioInput, 1.0f);
        } else {
            frame.transformMatrix.scale(ratioInput/ratioOuput,1.0f,  1.0f);
        }
        frame.transformMatrix.translate(-0.5f,-0.5f, 0);
        filter.draw(frame.matrix, frame.defaultMatrix, frame.transformMatrix, frame.height);
        frameBuffer.unbind();
        //render ended.
        int mFrameBufferTexture = frameBuffer.getTextureId();
        //render started.

        int width = config.minBitrate/4, height = config.frameRate * 3 /2;
        if (scaledBuffer == null) {
            scaledBuffer = new EglRenderer2(GLES20.GL_RGBA);
        }
        scaledBuffer.setSize(width,height);
        if (graphicBuffer == null){
            graphicBuffer = new SSZMediaGraphicBuffer();
        }
        graphicBuffer.setSize(width, height);
        scaledBuffer.bindTarget(false);
        graphicBuffer.bindTexture(scaledBuffer.getTextureId());

        int ts = config.sequenceNumber;
        transform.setSize(config.minBitrate, config.frameRate);
        transform.setSequence(ts);
        transform.drawTexture(mFrameBufferTexture);

        ensureReadBuffer(width*height*BYTE_PER_PIXEL);

        ByteBuffer outputBuffer = useAltBuffer ? altReadBuffer : readBuffer;
        ((Buffer) outputBuffer).clear();
        // Uses the graphic buffer only after a first glReadPixels read and while it reports itself
        // available; otherwise glReadPixels reads the bound target and arms readReady.
        if (graphicBuffer.isAvaiable() && readReady) {
            graphicBuffer.realPixel(outputBuffer, 0);
        } else {
            readReady = true;
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, outputBuffer);
        }
        useAltBuffer = !useAltBuffer;
        scaledBuffer.unbind();

        //render ended.

        frame.buffer = outputBuffer;
        // The sequence number, not a texture id, is what this stage stores in textureId.
        frame.textureId = ts;
    }

    @Override
    public void start() {
        // Start only re-registers this loop.
        RenderSurfaceBinder.bindRenderLoop(this);
    }


    @Override
    public void postMessage(int messageType, Object obj) {

    }

    @Override
    public void release() {
        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
        if (scaledBuffer != null) {
            scaledBuffer.release();
            scaledBuffer = null;
        }
        if (filter != null) {
            filter.release();
            filter = null;
        }
        if (graphicBuffer != null) {
            graphicBuffer.release();
            graphicBuffer = null;
        }
        if (transform != null) {
            transform.release();
            transform = null;
        }
    }

    @Override
    public void onStop() {
        // Forces the next frame to read with glReadPixels again.
        readReady = false;
    }

    private static final int BYTE_PER_PIXEL = 4;
}

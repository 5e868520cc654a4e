/*
 * Mutable per-frame render state that configure fills from a VideoFrame2, holding target size,
 * mirror flag, raw data and a transform matrix. When the source frame has no transform, one is
 * built in a scratch matrix owned by this object, so the matrix in transformMatrix can be
 * overwritten by the next configure call. reset only resets the frame processor.
 */
package com.dalveren.sz.mediacamera.contracts.render;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.VideoFrame2;

import java.nio.ByteBuffer;

public class RenderFrame {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public int stride;
    public boolean flipped;
    public int rotation;
    public byte[] data;
    public int textureId;
    public SSZMatrix4 matrix = new SSZMatrix4();
    public SSZMatrix4 defaultMatrix = new SSZMatrix4();
    public VideoFrame2 source;
    public SSZMatrix4 transformMatrix;
    public boolean dirty;

    public int targetWidth;
    public int targetHeight;
    private SSZMatrix4 scratchMatrix = new SSZMatrix4();
    public int flipMode;
    public final com.dalveren.videorecorder.mediasdk.FrameProcessor frameProcessor = new com.dalveren.videorecorder.mediasdk.FrameProcessor();

    /**
     * Returns the frame's own transform when it has one. Otherwise, for a frame with byte data, it
     * resets the scratch matrix to identity and flips it vertically when rotation is 1. With
     * neither a transform nor data, the scratch matrix comes back holding whatever it held before.
     */
    private static SSZMatrix4 resolveTransform(VideoFrame2 videoFrame, SSZMatrix4 fallbackMatrix) {
        if (videoFrame.transform != null) {
            return videoFrame.transform;
        }
        if (videoFrame.data != null) {
            fallbackMatrix.idt();
            if (videoFrame.rotation == 1) {
                fallbackMatrix.scale(1.0f, -1.0f, 1.0f);
                fallbackMatrix.adjustOrigin();
            }
        }
        return fallbackMatrix;
    }

    public void reset() {
        frameProcessor.reset();
    }

    public void configure(VideoFrame2 videoFrame, int targetWidth, int targetHeight, boolean mirror) {
        source = videoFrame;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        width = videoFrame.textureId;
        height = videoFrame.bufferIndex;
        stride = videoFrame.getHeight();
        rotation = videoFrame.getWidth();
        flipMode = videoFrame.rotation;
        transformMatrix = resolveTransform(videoFrame, scratchMatrix);
        // Cleared on every configure, so getBuffer returns null until a caller sets it.
        buffer = null;
        flipped = mirror;
        data = videoFrame.data;
        dirty = false;
    }

    public int getTextureId() {
        return textureId;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }
}

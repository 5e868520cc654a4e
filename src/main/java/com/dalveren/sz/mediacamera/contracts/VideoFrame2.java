/*
 * Carries one video frame in one of two forms: a texture id with a buffer index, or a byte array
 * with an optional FrameInfo that takes it back. Both forms also carry the raw size, a transform
 * matrix, a rotation and a format. release() returns the byte array to its FrameInfo and clears
 * the handles, so a frame must not be read after release.
 */
package com.dalveren.sz.mediacamera.contracts;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.camera.FrameInfo;

public class VideoFrame2 {
    public int textureId;
    public byte[] data;
    public int bufferIndex;
    public final int rawWidth;
    public final int rawHeight;
    public final SSZMatrix4 transform;
    public final int rotation;
    public FrameInfo imageBuffer;
    public int format;

    /**
     * Texture form: data stays null and imageBuffer is unset, so release only resets the ids.
     */
    public VideoFrame2(int textureId, int bufferIndex, int width, int height, SSZMatrix4 transformMatrix, int rotation, long timestampNs, int format) {
        this.textureId = textureId;
        this.data = null;
        this.bufferIndex = bufferIndex;
        this.rawWidth = width;
        this.rawHeight = height;
        this.transform = transformMatrix;
        this.rotation = rotation;
        this.format = format;
    }

    public VideoFrame2(int textureId, byte[] buffers, int width, int height, SSZMatrix4 transformMatrix, int rotation, long timestampNs, int format, FrameInfo imageBuffer) {
        this.textureId = textureId;
        this.data = buffers;
        // -1 marks that the byte-array form has no buffer index; release sets the same value.
        this.bufferIndex = -1;
        this.rawWidth = width;
        this.rawHeight = height;
        this.transform = transformMatrix;
        this.rotation = rotation;
        this.imageBuffer = imageBuffer;
        this.format = format;
    }

    public void release() {
        this.bufferIndex = -1;
        this.textureId = -1;
        if (imageBuffer != null) {
            // The array is handed back before data is set to null below; reversing the order would
            // pass null to FrameInfo.release.
            imageBuffer.release(this.data);
            this.imageBuffer = null;
        }
        this.data = null;
    }

    public int getWidth() {
        return (rotation % 180 == 0) ? rawHeight : rawWidth;
    }

    public int getHeight() {
        return (rotation % 180 == 0) ? rawWidth : rawHeight;
    }
}

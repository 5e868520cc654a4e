package com.dalveren.sz.szcapturerkit.contracts;

/**
 * A capture observer under the names of the capturer's byte and texture frames; the frame calls
 * of {@link FrameCaptureObserver} reach them.
 */
public interface CapturerObserver extends FrameCaptureObserver {

    void onByteBufferFrameCaptured(byte[] data, int format, int width, int height, float[] transformMatrix, int rotation, long timestampNs);

    void onTextureFrameCaptured(int fbo, int textureId, int width, int height, float[] transformMatrix, int rotation, long timestampNs);

    @Override
    default void onFrame(byte[] data, int format, int width, int height, float[] transformMatrix, int rotation, long timestampNs) {
        onByteBufferFrameCaptured(data, format, width, height, transformMatrix, rotation, timestampNs);
    }

    @Override
    default void onRenderFrame(int textureId, int fbo, int width, int height, float[] transformMatrix, int rotation, long timestampNs) {
        onTextureFrameCaptured(fbo, textureId, width, height, transformMatrix, rotation, timestampNs);
    }
}

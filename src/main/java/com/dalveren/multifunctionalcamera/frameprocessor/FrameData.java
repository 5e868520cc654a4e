/*
 * Immutable holder for one preview frame's bytes, size, rotation and timestamp, constructible only
 * from within this package.
 */
package com.dalveren.multifunctionalcamera.frameprocessor;

import android.graphics.ImageFormat;

import com.otaliastudios.cameraview.size.Size;

public class FrameData {
    public final byte[] data;
    public final Size size;
    /**
     * Fixed to NV21 for every instance, whichever input path produced the data.
     */
    public final int format = ImageFormat.NV21;
    public final int rotation;
    public final long timestamp;

    FrameData(byte[] data, Size size, int rotation, long timestamp) {
        this.data = data;
        this.size = size;
        this.rotation = rotation;
        this.timestamp = timestamp;
    }
}

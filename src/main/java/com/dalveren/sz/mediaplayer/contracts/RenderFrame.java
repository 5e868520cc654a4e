/*
 * Mutable per-frame record with public fields for size, timing, orientation and format, three
 * SSZMatrix4 transforms and one encoder session created with the object. setFrameInfo refills the
 * per-frame fields and resets two of the matrices, and releaseSession frees the session.
 */
package com.dalveren.sz.mediaplayer.contracts;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.videorecorder.mediasdk.SSZSurfaceTextureEncoderSession;

public class RenderFrame {
    public int width;
    public int height;
    public long timestamp;
    public int orientation;
    public int frameIndex;
    public int rotation;
    public int format;
    public int flags;
    public int channelCount;
    public SSZMatrix4 projectionMatrix = new SSZMatrix4();
    public SSZMatrix4 viewMatrix = new SSZMatrix4();
    public SSZMatrix4 textureMatrix = new SSZMatrix4();
    public final SSZSurfaceTextureEncoderSession encoderSession = new SSZSurfaceTextureEncoderSession();

    public void releaseSession() {
        if (encoderSession != null) {
            encoderSession.release();
        }
    }

    public void setFrameInfo(
            int index,
            long timestamp,
            int width,
            int height,
            int rotation,
            int format,
            int flags
    ) {
        // orientation, channelCount and textureMatrix are not set here, so they keep whatever
        // values earlier frames left in them.
        this.frameIndex = index;
        this.timestamp = timestamp;
        this.rotation = rotation;
        this.format = format;
        this.flags = flags;
        this.width = width;
        this.height = height;
        // reset projection and view matrices
        projectionMatrix.idt();
        viewMatrix.idt();
    }
}

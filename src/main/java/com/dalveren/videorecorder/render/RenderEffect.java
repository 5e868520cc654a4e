package com.dalveren.videorecorder.render;

import android.graphics.SurfaceTexture;

/**
 * A layer drawn over the frames of an export (overlay, filter, watermark): given the frame's and
 * the output's size, then drawn into the bound target at each frame time (microseconds), on the
 * GL thread.
 */
public abstract class RenderEffect {
    protected int frameWidth;
    protected int frameHeight;
    protected int outputWidth;
    protected int outputHeight;
    /** True once the GL resources are made; {@link #release()} clears it. */
    protected boolean initialized;
    /** The texture a layer that shows a picture source draws from, once it made one; -1 before. */
    protected int textureId = -1;

    /** Keeps the sizes; the GL resources are made at the first draw. */
    public void setSize(int frameWidth, int frameHeight, int outputWidth, int outputHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    /** Keeps the sizes and makes the GL resources now. */
    public void setup(int frameWidth, int frameHeight, int outputWidth, int outputHeight) {
        setSize(frameWidth, frameHeight, outputWidth, outputHeight);
        if (!initialized) {
            setUp();
        }
    }

    /** Makes the GL resources; subclasses that hold any make them, then call this. */
    public void setUp() {
        initialized = true;
    }

    /** Draws the layer at the time; {@code texture} is the frame's SurfaceTexture, when there is one. */
    public abstract void draw(SurfaceTexture texture, long timeUs);

    /** Layers drawn from the time alone keep no position: the next draw shows that time. */
    public void seekTo(long timeUs) {
        // nothing is held between draws
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /** The texture a source (a decoder's SurfaceTexture) fills for this layer; -1 while there is none. */
    public int getTextureId() {
        return textureId;
    }

    public void release() {
        initialized = false;
    }
}

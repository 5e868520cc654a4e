package com.dalveren.videorecorder.mediasdk;

/**
 * The offscreen targets of one camera frame's render passes: a pass acquires a target that none
 * of its input textures belongs to, draws, and finishes it, handing the texture to the next pass.
 */
public class FrameProcessor extends EglRenderer {
    public EglRenderer2 acquire(int width, int height, int... inputTextures) {
        return obtain(width, height, inputTextures);
    }

    public EglRenderer2 obtainFrameBuffer(int width, int height, int inputTexture) {
        return obtain(width, height, inputTexture);
    }

    /** The texture drawn; the target goes back to the pool. */
    public int finish(EglRenderer2 target) {
        recycle(target);
        return target.getTextureId();
    }

    public int finishFrameBuffer(EglRenderer2 target) {
        return finish(target);
    }

    /** Frees every target (the camera's GL context is going away). */
    public void reset() {
        release();
    }
}

package com.dalveren.videorecorder.mediasdk;

/**
 * The offscreen targets of one frame's filter passes: each pass draws its input texture into a
 * target of the session and hands the target's texture to the next pass.
 */
public class SSZSurfaceTextureEncoderSession extends EglRenderer {
    public EglRenderer2 beginRender(int width, int height, int inputTexture) {
        return obtain(width, height, inputTexture);
    }

    /** The texture drawn; the target goes back to the session, to be drawn into again two passes on. */
    public int endRender(EglRenderer2 target) {
        recycle(target);
        return target.getTextureId();
    }
}

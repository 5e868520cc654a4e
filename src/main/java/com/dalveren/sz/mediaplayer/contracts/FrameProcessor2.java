package com.dalveren.sz.mediaplayer.contracts;

/**
 * Frame processing hook used by the player.
 */
public interface FrameProcessor2 {
    void onFrame(int textureId, Object surface, RenderFrame frame);

    void onRender(RenderFrame frame);

    void release();
}

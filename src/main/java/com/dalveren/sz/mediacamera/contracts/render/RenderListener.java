/*
 * Notified when the rendered frame size changes and after the first frame renders.
 */
package com.dalveren.sz.mediacamera.contracts.render;

public interface RenderListener {

    void onFrameResolutionChanged(int textureId, int width, int height);


    void onFirstFrameRendered();
}

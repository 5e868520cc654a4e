/*
 * Signals that a frame became ready or was dropped.
 */
package com.dalveren.sz.mediacamera.contracts.render;

public interface RenderFrameCallback {

    void onFrameReady();

    void onFrameDropped();
}

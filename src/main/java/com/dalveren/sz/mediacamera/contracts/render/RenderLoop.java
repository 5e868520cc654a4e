/*
 * Render loop lifecycle and input: start, post messages, submit frames, stop and release.
 */
package com.dalveren.sz.mediacamera.contracts.render;

public interface RenderLoop {

    void start();

    void postMessage(int what, Object msg);

    void submitFrame(RenderFrame renderFrame);

    void onStop();

    void release();
}

/*
 * Renders a VideoFrame2 with a rotation and transform type, returning an int, and can flush and
 * release.
 */
package com.dalveren.sz.mediacamera.contracts.render;

import com.dalveren.sz.mediacamera.contracts.VideoFrame2;

public interface Renderer {

    void release();

    void flush();

    int renderFrame(VideoFrame2 frame, int rotation, int transformType);
}

/*
 * Receives the VideoFrame2 to use as the current source.
 */
package com.dalveren.sz.mediacamera.contracts.render;

import com.dalveren.sz.mediacamera.contracts.VideoFrame2;

public interface RenderSource {

    void setSource(VideoFrame2 videoFrame);
}

package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * What comes with a captured frame's bytes: the owner of the buffer, to whom the frame hands the
 * bytes back once they are used (VideoFrame2.release), so that the camera can fill them again.
 */
public interface FrameInfo {
    void release(byte[] data);
}

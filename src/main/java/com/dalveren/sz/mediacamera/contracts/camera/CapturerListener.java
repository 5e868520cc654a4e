/*
 * Receives a capturer's output: frames as byte arrays with offset, size, timestamp and frame info,
 * or as a transform matrix with origin type, plus status changes with a reason and a stop notice.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

import com.dalveren.sz.math.SSZMatrix4;

public interface CapturerListener {
    void onCapturerFrameMatrix(int offsetX, int offsetY, int width, int height,
            SSZMatrix4 transformMatrix, int originType, long timestampNs);

    void onCapturerFrame(byte[] data, int offsetX, int offsetY, int width, int height, long timestampNs,
            FrameInfo frameInfo);

    void onCapturerStatusChanged(boolean started, int reason);

    void onCapturerStopped();
}

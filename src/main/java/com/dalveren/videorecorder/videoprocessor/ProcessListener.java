package com.dalveren.videorecorder.videoprocessor;

import android.graphics.Bitmap;

import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;

/**
 * What a transcode tells its caller, on the handler's thread.
 */
public interface ProcessListener {
    void onTranscodeStart();

    /** Percent done, the mean of the encode and the upload (muxing) side. */
    void onTranscodeProgress(int progress);

    /** The first frame of the output, when one was captured. */
    void onFrameAvailable(Bitmap bitmap);

    void onTranscodeParams(SSZTranscodeParams params);

    void onTranscodeFailed(Throwable error, int resultCode);

    void onTranscodeCanceled(int resultCode);

    void onTranscodeComplete(SSZAVProcessType videoDecodeType, SSZAVProcessType videoEncodeType,
            SSZAVProcessType audioDecodeType, SSZAVProcessType audioEncodeType, int resultCode);
}

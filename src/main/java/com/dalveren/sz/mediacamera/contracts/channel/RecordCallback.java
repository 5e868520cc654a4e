/*
 * Reports recording progress: start with a file path, elapsed time per frame, resume, I/O and
 * argument exceptions, timestamp updates, and saved segments with their first and last video
 * timestamps.
 */
package com.dalveren.sz.mediacamera.contracts.channel;

import java.io.IOException;

public interface RecordCallback {

    void onRecordStarted(String filePath);

    void onRecordedFrame(long recordedTimeMs);

    void onRecordResume();

    void onRecordIOException(IOException e);

    void onRecordIllegalArgumentException(IllegalArgumentException ex);

    void onRecordTimestamp(long vPts, int recordDuration);

    void onRecordSegmentSaved(String file, long firstVideoTS, long lastVideoTS, long totalVideoOutputDuration);
}

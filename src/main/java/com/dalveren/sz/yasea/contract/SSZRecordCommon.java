package com.dalveren.sz.yasea.contract;

import android.graphics.Bitmap;

/**
 * Listeners of local recording and snapshots.
 */
public interface SSZRecordCommon {

    /** Receives a snapshot of the camera picture, or null when none could be taken. */
    interface SSZSnapshotListener {

        void onSnapshot(Bitmap bitmap);
    }

    /** Progress of the local MP4 recording made beside the push. */
    interface SSZRecordMonitor {

        void onRecordStart(String path);

        void onRecordComplete(String path);

        void onRecordError(String path, int errorCode);

        default void onRecordedFrame(long timestamp) {
            SSZRecordMonitorDefaults.$default$onRecordedFrame(this, timestamp);
        }
    }
}

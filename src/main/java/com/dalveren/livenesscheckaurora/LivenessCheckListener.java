package com.dalveren.livenesscheckaurora;

import java.io.File;

/**
 * What the liveness check reports while it runs: state and screen-colour changes, the check's id,
 * the captured and debug images, and the final result for that id.
 */
public interface LivenessCheckListener {
    void onStateChanged(int state);

    void onColorChange(int color);

    void onGeneratedUUID(String uuid);

    void onResult(int result, String uuid);

    void onSaveCaptureImage(File image);

    void onSaveDebugFile(File file, String filename);
}

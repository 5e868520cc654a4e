// Stand-in for the liveness-check SDK (com.dalveren.livenesscheck, a native engine no registry serves):
// the reports its processor makes.
package com.dalveren.livenesscheck;

import java.io.File;

public interface LivenessCallback {
    void onStatusChanged(int stage, int direction, int contours);

    void onGeneratedUUID(String uuid);

    void onResult(int resultCode, String msg);

    void onSaveCaptureImage(File imageCapture);
}

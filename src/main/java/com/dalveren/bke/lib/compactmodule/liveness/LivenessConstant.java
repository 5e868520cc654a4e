package com.dalveren.bke.lib.compactmodule.liveness;

/**
 * Result codes of the Aurora liveness check as the SDK hands them on (to the server with the
 * captured images, and to the React side): the check's own results 0 (success) to 14 (image
 * signature failed) keep their number; any other result is reported as {@link #UNKNOWN}.
 */
public final class LivenessConstant {
    public static final int SUCCESS = 0;
    public static final int IMAGE_SIGNATURE_FAILED = 14;
    public static final int UNKNOWN = -1;

    private LivenessConstant() {
    }

    public static int getResultCode(int checkResult) {
        if (checkResult >= SUCCESS && checkResult <= IMAGE_SIGNATURE_FAILED) {
            return checkResult;
        }
        return UNKNOWN;
    }
}

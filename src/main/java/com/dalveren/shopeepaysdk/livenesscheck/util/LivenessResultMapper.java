package com.dalveren.shopeepaysdk.livenesscheck.util;

/**
 * Maps the check engine's result to the SDK's result code: 0 (the face passed) stays 0, any
 * other result becomes 1 (not passed).
 */
public final class LivenessResultMapper {

    private LivenessResultMapper() {
    }

    public static int toResultCode(int checkResult) {
        return checkResult == 0 ? 0 : 1;
    }
}

package com.dalveren.antifraud;

import android.content.Context;

/**
 * Bridge to the anti-fraud native library, which builds the request signature and the device
 * environment report. The library is not part of this build: a call throws UnsatisfiedLinkError
 * and AcMgr answers with its default sign map or the error text.
 */
final class SignatureBuilder {
    private SignatureBuilder() {
    }

    static native String buildSignature(Context context, byte[] bizInfo, int landingType, long timestamp,
                                        boolean timed, boolean isShowUniqueId);

    static native String buildNativeEnvInfo(Context context, boolean isShowUniqueId);
}

package com.dalveren.sdk.spspdt;

/**
 * What the SPS SDK tells its host: the device fingerprint or why it failed, when it is ready, its
 * log lines, each risk a probe finds, and a failed certificate check.
 */
public interface SPSCallback {
    void onGetDeviceFingerprintSuccess(String fingerprint);

    void onGetDeviceFingerprintFail(int code, String message);

    void isReady(boolean ready);

    void spsLog(int level, String log);

    void pollResult(SPSType spsType);

    void onVerifyCertificationFail(String message);
}

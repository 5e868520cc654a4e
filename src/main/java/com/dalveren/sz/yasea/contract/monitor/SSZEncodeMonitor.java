package com.dalveren.sz.yasea.contract.monitor;

/**
 * Events of the audio (0), video (1) and SEI (2) encoders; SSZEncoderMonitorImpl turns them into push events.
 */
public interface SSZEncodeMonitor {

    void onChangeBitrateSuccess();
    void onChangeConfigError(int encoderType);
    void onChangeConfigSuccess(int encoderType);
    void onChangeResolutionSuccess();
    void onEncodeFail(int encoderType);
    void onEncodeFrameFail(int encoderType);
    void onEncoderSetupFail(int encoderType, int errorCode);
    void onEncoderSetupSucc(int encoderType, int errorCode);
    void onEncoderStart(int encoderType);
    void onVideoHWEncoderFailed(int errorCode);
    void onVideoSW2HWEncoder();
    void onVideoSoftEncoderSetupSucc(int videoFps);
}

/*
 * Status events for encoder setup, start, failures and config changes, keyed by an int store type;
 * the encoders and controller here pass 0 for audio and 1 for video.
 */
package com.dalveren.sz.mediacamera.contracts.encoder;

public interface EncoderCallback {

    void onEncoderStart(int storeType);

    void onEncodeFail(int storeType);

    void onEncodeFrameFail(int storeType);

    void onEncoderSetupSucc(int storeType, int encodeMode);

    void onEncoderSetupFail(int storeType, int encodeMode);

    void onChangeConfigSuccess(int storeType);

    void onChangeConfigError(int storeType);

    void onVideoSW2HWEncoder();

    void onVideoHWEncoderFailed(int errorCode);

}

package com.dalveren.sz.mmceffectsdk.effectmanager.base;

import com.dalveren.sz.mmceffectsdk.effectmanager.utils.LogUtils;

/**
 * What {@code MMCEffectSDK.initSDK()} tells its user: whether the effect resource is there, then
 * whether the engine is ready.
 */
public interface MMCEffectCallback {
    /** The engine is ready; its effects manager can be asked for. */
    void onSuccess();

    /** The engine could not start (an {@code MMCEffectSDK} error code). */
    void onFailure(int errorCode);

    /** The effect resource (models) is downloaded and unpacked. */
    default void downloadSuccess() {
        LogUtils.e("MMCEffectSDK", "effect resource ready");
    }

    /** The effect resource is not there (its download status, {@link MMCResultCode}). */
    default void downloadFailed(int errorCode) {
        LogUtils.e("MMCEffectSDK", "effect resource missing: " + errorCode);
    }
}

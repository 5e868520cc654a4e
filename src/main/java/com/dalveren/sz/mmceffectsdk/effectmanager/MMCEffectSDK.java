package com.dalveren.sz.mmceffectsdk.effectmanager;

import android.content.Context;

import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCEffectCallback;
import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCResultCode;
import com.dalveren.sz.mmceffectsdk.effectmanager.download.MMCEffectHttpDownloadMannager;
import com.dalveren.sz.mmceffectsdk.effectmanager.effect.MMCEffectsManager;
import com.dalveren.sz.mmceffectsdk.effectmanager.utils.FileUtils;
import com.sensetime.stmobile.STMobileAuthentificationNative;

/**
 * Entry of the effect engine: {@link #initSDK()} starts it once its resource (the models) is
 * downloaded and its native library is loaded, and makes the effects manager. The callback hears
 * about the resource, then about the engine.
 */
public class MMCEffectSDK {
    /** The engine's native library is not loaded on this device. */
    public static final int ERROR_NO_ENGINE = -10;
    /** The face model is not in the downloaded resource. */
    public static final int ERROR_NO_MODEL = -11;
    /** The engine refused to start with the model. */
    public static final int ERROR_INIT = -12;

    private final Context context;
    private MMCEffectCallback callback;
    private MMCEffectsManager effectsManager;

    public MMCEffectSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(MMCEffectCallback callback) {
        this.callback = callback;
    }

    public boolean initSDK() {
        if (effectsManager != null) {
            return true;
        }
        int status = MMCEffectHttpDownloadMannager.getInstance(context).getDownloadStatus();
        if (status != MMCResultCode.MMC_SAVE_DOWN_SUCC.getResultCode()) {
            if (callback != null) {
                callback.downloadFailed(status);
            }
            return false;
        }
        if (callback != null) {
            callback.downloadSuccess();
        }
        if (!STMobileAuthentificationNative.isIsSoloaded()) {
            return fail(ERROR_NO_ENGINE);
        }
        String modelPath = FileUtils.getModelFilePath(context);
        if (modelPath == null) {
            return fail(ERROR_NO_MODEL);
        }
        effectsManager = MMCEffectsManager.create(modelPath);
        if (effectsManager == null) {
            return fail(ERROR_INIT);
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return true;
    }

    private boolean fail(int errorCode) {
        if (callback != null) {
            callback.onFailure(errorCode);
        }
        return false;
    }

    /** The effects manager; null until {@link #initSDK()} succeeded. */
    public MMCEffectsManager getEffectsManager() {
        return effectsManager;
    }

    public void destroy() {
        if (effectsManager != null) {
            effectsManager.release();
            effectsManager = null;
        }
        callback = null;
    }
}

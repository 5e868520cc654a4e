package com.dalveren.sz.mmceffectsdk.effectmanager;

import android.content.Context;

import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCEffectCallback;
import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCResultCode;
import com.dalveren.sz.mmceffectsdk.effectmanager.download.MMCEffectHttpDownloadMannager;
import com.dalveren.sz.mmceffectsdk.effectmanager.detect.MMCDetectManager;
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

    /** Beauty passes, as the camera's beauty commands number them. */
    public static final int BEAUTY_SMOOTH = 1;
    public static final int BEAUTY_BRIGHTEN = 2;
    public static final int BEAUTY_FACE = 3;
    public static final int BEAUTY_EYE = 4;
    public static final int BEAUTY_CONTRAST = 5;

    private final Context context;
    private MMCDetectManager detectManager;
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

    /**
     * The human-action detector with the detection flags, made once the engine runs (after {@link #initSDK()});
     * null before, or when the engine refused it.
     */
    public MMCDetectManager getDetectManager(long detectConfig) {
        if (detectManager == null && effectsManager != null) {
            String modelPath = FileUtils.getModelFilePath(context);
            if (modelPath != null) {
                detectManager = MMCDetectManager.create(modelPath, detectConfig);
            }
        }
        return detectManager;
    }

    public void setCustomSoomthWithValue(float value) {
        setBeauty(BEAUTY_SMOOTH, value);
    }

    public void setCustomBrightenWithValue(float value) {
        setBeauty(BEAUTY_BRIGHTEN, value);
    }

    public void setCustomFaceWithValue(float value) {
        setBeauty(BEAUTY_FACE, value);
    }

    public void setCustomEyeWithValue(float value) {
        setBeauty(BEAUTY_EYE, value);
    }

    public void setCustomContrastWithValue(float value) {
        setBeauty(BEAUTY_CONTRAST, value);
    }

    /** Strengths are 0..100; without a running engine there is nothing to set. */
    private void setBeauty(int type, float value) {
        if (effectsManager != null) {
            effectsManager.setBeautyStrength(type, value);
        }
    }

    public void destroy() {
        if (detectManager != null) {
            detectManager.release();
            detectManager = null;
        }
        if (effectsManager != null) {
            effectsManager.release();
            effectsManager = null;
        }
        callback = null;
    }
}

package com.dalveren.sz.yasea.capture;

import android.content.Context;

import com.dalveren.shopeexlog.config.ShopeeLog;

import java.io.File;

/**
 * The camera source of the effect view: the camera source that also takes the effect package to
 * show (setEffectPath). The effect engine that would draw the package stands nowhere in this
 * build, so the source keeps the package and whether it is shown, and previews and pushes the
 * camera as it is.
 */
public class SSZCameraEffectSource extends SSZCameraSource {

    private static final String TAG = "SSZCameraEffectSource";
    private String effectPath;
    private boolean showEffect;

    public SSZCameraEffectSource(Context context) {
        super(context);
    }

    /** A path that names no existing package clears the effect. */
    @Override
    public void setEffectPath(String path, boolean show) {
        if (path != null && new File(path).exists()) {
            effectPath = path;
            showEffect = show;
        } else {
            effectPath = null;
            showEffect = false;
        }
        ShopeeLog.info(TAG, "setEffectPath " + effectPath + " show " + showEffect);
    }
}

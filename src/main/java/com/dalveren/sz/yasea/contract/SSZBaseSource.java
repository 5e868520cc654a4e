/*
 * Contract for a media capture source. It covers its lifecycle (start, stop, pause, resume,
 * destory), encoding on/off, the renderer view, camera controls (flash, focus, exposure, zoom,
 * mirror, camera switch), filter and config setup, snapshot capture, and wiring of callbacks and a
 * monitor. Three methods are default methods that hand off to static helpers in
 * SSZBaseSourceDefaults, so an implementer may leave them out. Every other method, including
 * capture, must be implemented.
 */
package com.dalveren.sz.yasea.contract;

import android.view.View;

import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;

public interface SSZBaseSource {

    boolean startSource();

    void stopSource(boolean fromAPI);

    void setVisibility(int visibility);

    View getRendererView();

    void pause();

    void resume();

    void disableEncoding();

    void enableEncoding();

    void destory();

    void switchCamera();

    void setRenderRotation(int i);

    void setVideoConfig(SSZVideoConfig videoConfig);

    void setConfig(SSZLivePushConfig mConfig);

    void setUpFixConfig(SSZLivePushConfig mConfig);

    /**
     * Callback types are nested in SSZPushSource; the source reports to whatever objects these
     * setters store.
     */
    void setPushSourceCallback(SSZPushSource.PushSourceCallback pushSourceCallback);

    void setmPushSourceRenderCallback(SSZPushSource.PushSourceRenderCallback pushSourceRenderCallback);

    boolean setFilter(SSZLivePushConfig mConfig);

    boolean setFilterParameter(SSZFilterParameter parameter);

    boolean setFlashMode(String mode);

    boolean handleFocusMetering(float x, float y);

    void setExposureCompensation(float value);

    boolean turnOnFlashLight(boolean flashLight);

    boolean setZoom(int level);

    int getMaxZoom();

    void handleZoom(int level);

    void setMonitor(SSZSourceMonitor monitor);

    /**
     * Defaults of this, setEffectPath and captureFromGL: SSZBaseSourceDefaults' empty bodies.
     */
    default void setCodecColorType(int colorType) {
        SSZBaseSourceDefaults.$default$setCodecColorType(this, colorType);
    }

    default void setEffectPath(String effectPath, boolean isPlay) {
        SSZBaseSourceDefaults.$default$setEffectPath(this, effectPath, isPlay);
    }

    /**
     * Unlike captureFromGL this has no default, so each implementation must supply its own
     * snapshot path.
     */
    void capture(final SSZRecordCommon.SSZSnapshotListener listener, boolean needScreen, boolean needWatermarkScreen);

    default void captureFromGL(SSZRecordCommon.SSZSnapshotListener listener, boolean enableMirror) {
        SSZBaseSourceDefaults.$default$captureFromGL(this, listener, enableMirror);
    }

    boolean setMirror(boolean enableMirror);
}

package com.dalveren.sz.mediasdk.config;

/**
 * The take page's camera state for the session: which camera faces the user, whether the torch was
 * on, and whether the torch is to be restored when the next capture starts (set once a capture has
 * started, so the very first start restores nothing).
 */
public class SaveConfig {
    private boolean frontCamera;
    private boolean flashOn;
    private boolean needRecover;

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
    }

    public boolean isNeedRecover() {
        return needRecover;
    }

    public void setNeedRecover(boolean needRecover) {
        this.needRecover = needRecover;
    }
}

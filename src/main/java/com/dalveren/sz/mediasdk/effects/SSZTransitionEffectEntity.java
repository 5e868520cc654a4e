package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.io.Serializable;

/**
 * One transition effect of the effects list: the effect as the magic provider lists it (its id,
 * name, cover and zip), the download state the list shows (as the magic list's: 0 not
 * downloaded, 2 downloading, 4 ready, 5/6 failed) and, once ready, the folder it was unpacked to.
 */
public class SSZTransitionEffectEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int STATE_READY = 4;

    private final SSZMediaMagicEffectEntity magicEntity;
    private int state;
    private String resourcePath;
    private transient SSZTransitionEffectModel transitionEffectModel;

    public SSZTransitionEffectEntity(SSZMediaMagicEffectEntity magicEntity) {
        this.magicEntity = magicEntity;
        this.state = magicEntity.getState();
    }

    public SSZMediaMagicEffectEntity getMagicEntity() {
        return magicEntity;
    }

    public String getEffectId() {
        return magicEntity.getUuid();
    }

    public String getName() {
        return magicEntity.getName();
    }

    public String getImageUrl() {
        return magicEntity.getImageUrl();
    }

    public int getState() {
        return state;
    }

    /** Also kept on the listed effect, so the cached list shows the same state when reopened. */
    public void setState(int state) {
        this.state = state;
        magicEntity.setState(state);
    }

    public boolean isReady() {
        return state == STATE_READY && resourcePath != null;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
        this.transitionEffectModel = null;
    }

    /** The effect as the page places it, read from its folder once ready; null before (or unreadable). */
    public SSZTransitionEffectModel getTransitionEffectModel() {
        if (transitionEffectModel == null && isReady()) {
            transitionEffectModel = SSZTransitionEffectModel.fromFolder(getEffectId(), resourcePath);
        }
        return transitionEffectModel;
    }

    /**
     * The folder the player draws the effect from. The packages name no variants per video size,
     * so every size gets the package's one.
     */
    public String getEffectResPath(int videoWidth, int videoHeight) {
        return resourcePath == null ? "" : resourcePath;
    }

    /** The effect's data json in its folder (named as the other unpacked media packages name it). */
    public String getEffectJsonPath(int videoWidth, int videoHeight) {
        return resourcePath == null ? "" : resourcePath + java.io.File.separator + "data.json";
    }
}

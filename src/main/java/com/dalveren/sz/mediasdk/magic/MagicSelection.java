/*
 * Holds an effect entity with two flags. MagicEffectPanel fills selected and mixed from the
 * picker's applyToPhoto and applyToVideo and hands the result to the tool wrapper; it passes null
 * instead when the selection is cleared.
 */
package com.dalveren.sz.mediasdk.magic;

public class MagicSelection {

    private SSZMediaMagicEffectEntity entity;
    private boolean selected;
    private boolean mixed;

    public MagicSelection(SSZMediaMagicEffectEntity entity, boolean selected, boolean mixed) {
        this.entity = entity;
        this.selected = selected;
        this.mixed = mixed;
    }

    public SSZMediaMagicEffectEntity getEntity() {
        return entity;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isMixed() {
        return mixed;
    }

}

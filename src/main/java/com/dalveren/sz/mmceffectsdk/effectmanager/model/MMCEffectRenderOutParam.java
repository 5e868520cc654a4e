package com.dalveren.sz.mmceffectsdk.effectmanager.model;

/**
 * The output of one effect pass: the texture drawn into, the pixels read back (when asked for) and
 * the face result after the effect (when the caller keeps one).
 */
public class MMCEffectRenderOutParam {
    private MMCEffectTexture texture;
    private byte[] image;
    private final Object humanAction;

    public MMCEffectRenderOutParam(MMCEffectTexture texture, byte[] image, Object humanAction) {
        this.texture = texture;
        this.image = image;
        this.humanAction = humanAction;
    }

    public MMCEffectTexture getTexture() {
        return texture;
    }

    public void setTexture(MMCEffectTexture texture) {
        this.texture = texture;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public Object getHumanAction() {
        return humanAction;
    }
}

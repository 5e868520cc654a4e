package com.dalveren.sz.mmceffectsdk.effectmanager.model;

/**
 * The input of one effect pass: the face detection result (a native pointer, 0 without one), the
 * number of faces, the frame's rotation, whether it is mirrored, the custom parameters, the input
 * texture and the frame's pixels (null when the texture is enough).
 */
public class MMCEffectRenderInParam {
    private long nativeHumanActionResult;
    private int faceCount;
    private int rotate;
    private boolean needMirror;
    private float[] customParam;
    private MMCEffectTexture texture;
    private byte[] image;

    public MMCEffectRenderInParam(long nativeHumanActionResult, int faceCount, int rotate, boolean needMirror,
                                  float[] customParam, MMCEffectTexture texture, byte[] image) {
        this.nativeHumanActionResult = nativeHumanActionResult;
        this.faceCount = faceCount;
        this.rotate = rotate;
        this.needMirror = needMirror;
        this.customParam = customParam;
        this.texture = texture;
        this.image = image;
    }

    public long getNativeHumanActionResult() {
        return nativeHumanActionResult;
    }

    public void setNativeHumanActionResult(long nativeHumanActionResult) {
        this.nativeHumanActionResult = nativeHumanActionResult;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public boolean isNeedMirror() {
        return needMirror;
    }

    public float[] getCustomParam() {
        return customParam;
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
}

package com.dalveren.sz.yasea.contract;

/**
 * Levels of the beauty filter, each from 0 to 1: smoothing (beauty), brightness and whitening.
 */
public class SSZFilterParameter {

    private float beautyLevel;
    private float brightLevel;
    private float whiteLevel;

    public SSZFilterParameter(float beautyLevel, float brightLevel, float whiteLevel) {
        this.beautyLevel = beautyLevel;
        this.brightLevel = brightLevel;
        this.whiteLevel = whiteLevel;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public float getBrightLevel() {
        return brightLevel;
    }

    public void setBrightLevel(float brightLevel) {
        this.brightLevel = brightLevel;
    }

    public float getWhiteLevel() {
        return whiteLevel;
    }

    public void setWhiteLevel(float whiteLevel) {
        this.whiteLevel = whiteLevel;
    }
}

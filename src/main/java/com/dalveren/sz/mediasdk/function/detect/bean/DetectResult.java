package com.dalveren.sz.mediasdk.function.detect.bean;

/**
 * Mutable holder; both fields remain null until their setters are called.
 */
public final class DetectResult {

    private HumanInfo humanInfo;
    private MediaResource segmentInfo;

    public final HumanInfo getHumanInfo() {
        return this.humanInfo;
    }

    public final void setHumanInfo(HumanInfo aInfo) {
        this.humanInfo = aInfo;
    }

    public final MediaResource getSegmentInfo() {
        return this.segmentInfo;
    }

    public final void setSegmentInfo(MediaResource value) {
        this.segmentInfo = value;
    }
}

/*
 * Mutable holder for a HumanInfo and an SSZMediaResource. Each stays null until its setter runs,
 * so readers must check for null.
 */
package com.dalveren.sz.mediasdk.function.detect.bean;

public final class DetectResult {

    private HumanInfo humanInfo;
    private SSZMediaResource segmentInfo;

    public final HumanInfo getHumanInfo() {
        return this.humanInfo;
    }

    public final void setHumanInfo(HumanInfo aInfo) {
        this.humanInfo = aInfo;
    }

    public final SSZMediaResource getSegmentInfo() {
        return this.segmentInfo;
    }

    public final void setSegmentInfo(SSZMediaResource value) {
        this.segmentInfo = value;
    }
}

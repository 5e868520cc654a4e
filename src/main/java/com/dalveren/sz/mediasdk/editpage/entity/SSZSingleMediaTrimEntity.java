package com.dalveren.sz.mediasdk.editpage.entity;

import java.io.Serializable;

/**
 * The part of one media the trim page kept, in ms from the media's start.
 */
public class SSZSingleMediaTrimEntity implements Serializable, Cloneable {
    private double clipLeftTime;
    private double clipRightTime;

    public SSZSingleMediaTrimEntity() {
    }

    public SSZSingleMediaTrimEntity(double clipLeftTime, double clipRightTime) {
        this.clipLeftTime = clipLeftTime;
        this.clipRightTime = clipRightTime;
    }

    public double getClipLeftTime() {
        return clipLeftTime;
    }

    public void setClipLeftTime(double clipLeftTime) {
        this.clipLeftTime = clipLeftTime;
    }

    public double getClipRightTime() {
        return clipRightTime;
    }

    public void setClipRightTime(double clipRightTime) {
        this.clipRightTime = clipRightTime;
    }

    @Override
    public SSZSingleMediaTrimEntity clone() {
        return new SSZSingleMediaTrimEntity(clipLeftTime, clipRightTime);
    }
}

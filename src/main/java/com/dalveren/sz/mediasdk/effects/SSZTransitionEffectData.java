package com.dalveren.sz.mediasdk.effects;

import java.io.Serializable;

/**
 * One transition effect placed on the video: the effect, where it was placed (start, and start
 * plus the effect's length), and the part of the video it shows in, which starts as the same span
 * and is narrowed where effects placed later cover it (the player then starts the effect
 * {@code videoStart - start} into its own animation).
 */
public class SSZTransitionEffectData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final SSZTransitionEffectEntity effectEntity;
    private final long startMillTime;
    private final long endMillTime;
    private long videoStartMillTime;
    private long videoEndMillTime;

    public SSZTransitionEffectData(SSZTransitionEffectEntity effectEntity, long startMillTime, long endMillTime) {
        this.effectEntity = effectEntity;
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
        this.videoStartMillTime = startMillTime;
        this.videoEndMillTime = endMillTime;
    }

    /** A copy the page may change without touching the list it came from. */
    public SSZTransitionEffectData(SSZTransitionEffectData other) {
        this(other.effectEntity, other.startMillTime, other.endMillTime);
        this.videoStartMillTime = other.videoStartMillTime;
        this.videoEndMillTime = other.videoEndMillTime;
    }

    public SSZTransitionEffectEntity getEffectEntity() {
        return effectEntity;
    }

    public long getStartMillTime() {
        return startMillTime;
    }

    public long getEndMillTime() {
        return endMillTime;
    }

    public long getVideoStartMillTime() {
        return videoStartMillTime;
    }

    public long getVideoEndMillTime() {
        return videoEndMillTime;
    }

    public void setVideoRange(long videoStartMillTime, long videoEndMillTime) {
        this.videoStartMillTime = videoStartMillTime;
        this.videoEndMillTime = videoEndMillTime;
    }

    /** The same effect placed at the same span (how the pages tell whether anything changed). */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SSZTransitionEffectData)) {
            return false;
        }
        SSZTransitionEffectData other = (SSZTransitionEffectData) o;
        String id = effectEntity != null ? effectEntity.getEffectId() : null;
        String otherId = other.effectEntity != null ? other.effectEntity.getEffectId() : null;
        return startMillTime == other.startMillTime && endMillTime == other.endMillTime
                && (id == null ? otherId == null : id.equals(otherId));
    }

    @Override
    public int hashCode() {
        String id = effectEntity != null ? effectEntity.getEffectId() : null;
        return 31 * (31 * (id != null ? id.hashCode() : 0) + Long.hashCode(startMillTime)) + Long.hashCode(endMillTime);
    }

    @Override
    public String toString() {
        return "SSZTransitionEffectData{effectId=" + (effectEntity != null ? effectEntity.getEffectId() : null)
                + ", start=" + startMillTime + ", end=" + endMillTime
                + ", videoStart=" + videoStartMillTime + ", videoEnd=" + videoEndMillTime + "}";
    }
}

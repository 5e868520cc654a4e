package com.dalveren.sz.player.bean;

import java.io.Serializable;

/**
 * Stand-in for the player engine's duet entity (part of the native editor/player engine's business
 * layer, not served): the other video a duet plays beside the user's, its file and sound loudness
 * (dB; -96 and below is silence), and the part of it that plays (seconds).
 */
public class MediaDuetEntity implements Serializable, Cloneable {
    private String videoId = "";
    private String videoPath = "";
    private float duetLoudness = -96f;
    private double clipLeftTime;
    private double clipRightTime;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId == null ? "" : videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath == null ? "" : videoPath;
    }

    public float getDuetLoudness() {
        return duetLoudness;
    }

    public void setDuetLoudness(float duetLoudness) {
        this.duetLoudness = duetLoudness;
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
    public MediaDuetEntity clone() {
        try {
            return (MediaDuetEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

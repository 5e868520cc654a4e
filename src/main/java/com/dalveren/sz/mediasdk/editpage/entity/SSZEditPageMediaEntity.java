package com.dalveren.sz.mediasdk.editpage.entity;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

import java.io.Serializable;

/**
 * One media of the edit page: its file, type ("video/…" or "image/…"), size, length in ms, the part
 * chosen when it was picked (videoStartTime–videoEndTime, ms; an end of 0 means all of it) and
 * the part the trim page kept (singleMediaTrimEntity, null while untrimmed).
 */
public class SSZEditPageMediaEntity implements Serializable, Cloneable {
    private String path = "";
    private String pictureType = "";
    private String coverPath = "";
    private int width;
    private int height;
    private long duration;
    private long videoStartTime;
    private long videoEndTime;
    private SSZSingleMediaTrimEntity singleMediaTrimEntity;

    public SSZEditPageMediaEntity() {
    }

    public SSZEditPageMediaEntity(SSZLocalMedia media) {
        path = media.getPath();
        pictureType = media.getMimeType() == null ? "" : media.getMimeType();
        coverPath = media.getCoverPath() == null ? "" : media.getCoverPath();
        width = media.getWidth();
        height = media.getHeight();
        duration = media.getDuration();
        videoEndTime = media.getDuration();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public boolean isVideo() {
        return pictureType != null && pictureType.startsWith("video");
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getVideoStartTime() {
        return videoStartTime;
    }

    public void setVideoStartTime(long videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    public long getVideoEndTime() {
        return videoEndTime;
    }

    public void setVideoEndTime(long videoEndTime) {
        this.videoEndTime = videoEndTime;
    }

    public SSZSingleMediaTrimEntity getSingleMediaTrimEntity() {
        return singleMediaTrimEntity;
    }

    public void setSingleMediaTrimEntity(SSZSingleMediaTrimEntity singleMediaTrimEntity) {
        this.singleMediaTrimEntity = singleMediaTrimEntity;
    }

    /** The length that plays, in ms: the trimmed part, else the chosen part, else all of it. */
    public long getPlayDuration() {
        if (singleMediaTrimEntity != null) {
            return (long) (singleMediaTrimEntity.getClipRightTime() - singleMediaTrimEntity.getClipLeftTime());
        }
        if (videoEndTime > videoStartTime) {
            return videoEndTime - videoStartTime;
        }
        return duration;
    }

    @Override
    public SSZEditPageMediaEntity clone() {
        try {
            SSZEditPageMediaEntity copy = (SSZEditPageMediaEntity) super.clone();
            if (singleMediaTrimEntity != null) {
                copy.singleMediaTrimEntity = singleMediaTrimEntity.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.dalveren.sz.mediasdk.editpage.entity;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the take (camera) page hands the edit page: the recorded parts in order, the music they
 * were recorded to, the tools used while recording (and how each part was recorded), and whether the recorded files are the page's
 * own (to be deleted once the job is done).
 */
public class SSZTakePageInfoEntity implements Serializable {
    private String jobId = "";
    private final ArrayList<SSZEditPageMediaEntity> mediaList = new ArrayList<>();
    private MusicInfo musicInfo;
    private SSZMediaToolUsage mediaToolUsage;
    private boolean shouldDeleteFile;
    private SSZCameraEditInfoEntity cameraEditInfoEntity;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId == null ? "" : jobId;
    }

    public List<SSZEditPageMediaEntity> getMediaList() {
        return mediaList;
    }

    public void addMedia(SSZEditPageMediaEntity media) {
        mediaList.add(media);
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public SSZMediaToolUsage getMediaToolUsage() {
        return mediaToolUsage;
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mediaToolUsage = mediaToolUsage;
    }

    public SSZCameraEditInfoEntity getCameraEditInfoEntity() {
        return cameraEditInfoEntity;
    }

    public void setCameraEditInfoEntity(SSZCameraEditInfoEntity cameraEditInfoEntity) {
        this.cameraEditInfoEntity = cameraEditInfoEntity;
    }

    public boolean isShouldDeleteFile() {
        return shouldDeleteFile;
    }

    public void setShouldDeleteFile(boolean shouldDeleteFile) {
        this.shouldDeleteFile = shouldDeleteFile;
    }
}

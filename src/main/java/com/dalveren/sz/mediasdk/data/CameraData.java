/*
 * Per-segment record for a camera recording. The output file path and the min/max segment length
 * come in through the constructor, and the recording pipeline fills the rest (effect id, beauty
 * settings, modes, speed, timer use, timestamps and track durations) through setters.
 * CameraDataManager keeps a list of these records and sums, filters and reports on their fields.
 */
package com.dalveren.sz.mediasdk.data;

import java.util.List;

public class CameraData {

    private String magicId;
    private String beautyType;
    private List<SSZMEBeautyInfoItem> beautyPct;
    private String shootMode;
    private String captureMode;
    private String filePath;
    private long duration;
    private long startRecordTimeStamp;    //开始录制该视频的时间戳
    private boolean isRecordCompleted;    //该视频是否录制完成
    private boolean timerUsed;
    private float speed;    //视频变速
    private long minDuration;   //段落视频最小时长
    private long maxDuration;   //段落视频最大时长
    /**
     * Video and audio track durations are kept apart from duration so the manager can total each
     * track on its own.
     */
    private long videoMicroDuration;
    private long audioMicroDuration;

    /**
     * Only the path and the length bounds are required up front; every other field starts at its
     * Java default (null, 0, false) until set, including speed at 0.
     */
    public CameraData(String filePath, long minDuration, long maxDuration) {
        this.filePath = filePath;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    /**
     * Reads audioMicroDuration; this getter/setter pair uses the shorter name, while the video
     * pair keeps the Micro suffix.
     */
    public long getAudioDuration() {
        return audioMicroDuration;
    }

    public List<SSZMEBeautyInfoItem> getBeautyPct() {
        return beautyPct;
    }

    public String getBeautyType() {
        return beautyType;
    }

    public String getCaptureMode() {
        return captureMode;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMagicId() {
        return magicId;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public String getShootMode() {
        return shootMode;
    }

    public float getSpeed() {
        return speed;
    }

    public long getStartRecordTimeStamp() {
        return startRecordTimeStamp;
    }

    public long getVideoMicroDuration() {
        return videoMicroDuration;
    }

    public boolean isRecordCompleted() {
        return isRecordCompleted;
    }

    public boolean isTimerUsed() {
        return timerUsed;
    }

    public void setAudioDuration(long audioMicroDuration) {
        this.audioMicroDuration = audioMicroDuration;
    }

    public void setBeautyPct(List<SSZMEBeautyInfoItem> beautyPct) {
        this.beautyPct = beautyPct;
    }

    public void setBeautyType(String beautyType) {
        this.beautyType = beautyType;
    }

    public void setCaptureMode(String captureMode) {
        this.captureMode = captureMode;
    }

    /**
     * Clamps negative input to 0: setDuration(-40) stores 0, while setDuration(1500) stores 1500,
     * so totals built from this field never get a negative term from it.
     */
    public void setDuration(long duration) {
        this.duration = Math.max(0, duration);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMagicId(String magicId) {
        this.magicId = magicId;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public void setRecordCompleted(boolean recordCompleted) {
        isRecordCompleted = recordCompleted;
    }

    public void setShootMode(String shootMode) {
        this.shootMode = shootMode;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStartRecordTimeStamp(long startRecordTimeStamp) {
        this.startRecordTimeStamp = startRecordTimeStamp;
    }

    public void setTimerUsed(boolean timerUsed) {
        this.timerUsed = timerUsed;
    }

    public void setVideoMicroDuration(long videoMicroDuration) {
        this.videoMicroDuration = videoMicroDuration;
    }
}

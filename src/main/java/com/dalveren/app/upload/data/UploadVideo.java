package com.dalveren.app.upload.data;

/**
 * A video picked for upload, as the trim page hands it over (JSON): its file and the kept span
 * (start and duration); once compressed, the output file and status 1.
 */
public class UploadVideo {
    private String path;
    private long startTime;
    private long duration;
    private String outPath;
    private int status;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getOutPath() {
        return outPath;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

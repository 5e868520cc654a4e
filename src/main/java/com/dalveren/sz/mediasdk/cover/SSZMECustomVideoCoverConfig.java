package com.dalveren.sz.mediasdk.cover;

/**
 * A cover request: the job, its video, the frame time shown first and the local path the chosen
 * cover is written to (plain or as a file:// uri), with the caller's callback.
 */
public class SSZMECustomVideoCoverConfig {

    private final String jobId;
    private final String videoPath;
    private final long currentTimeMillis;
    private final String compressedCoverLocalPath;
    private final ChooseCoverCallback callback;

    public SSZMECustomVideoCoverConfig(String jobId, String videoPath, long currentTimeMillis,
                                       String compressedCoverLocalPath, ChooseCoverCallback callback) {
        this.jobId = jobId;
        this.videoPath = videoPath;
        this.currentTimeMillis = currentTimeMillis;
        this.compressedCoverLocalPath = compressedCoverLocalPath;
        this.callback = callback;
    }

    public String getJobId() {
        return jobId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public String getCompressedCoverLocalPath() {
        return compressedCoverLocalPath;
    }

    public ChooseCoverCallback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return "SSZMECustomVideoCoverConfig{jobId=" + jobId + ", videoPath=" + videoPath
                + ", currentTimeMillis=" + currentTimeMillis + ", compressedCoverLocalPath="
                + compressedCoverLocalPath + "}";
    }
}

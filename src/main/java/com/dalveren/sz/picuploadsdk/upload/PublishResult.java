/*
 * Mutable result record for one publish, held in public fields: identifiers, a return code and an
 * SDK code, video metadata, timings and the connection IP. UploadListener.onPublishFailure
 * receives it, and toString prints every field in one line.
 */
package com.dalveren.sz.picuploadsdk.upload;

public class PublishResult {
    public String imgId;
    public String serverId;

    public int retCode;
    public int sdkCode;
    public String descMsg;

    public String videoId;
    public String videoUrl;
    public String coverUrl;

    public String videoMd5;
    public long videoSize;

    public long uploadTime;
    public String connectionIp;

    public long finishTime;

    @Override
    public String toString() {
        return "PublishResult{" +
                "imgId='" + imgId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", retCode=" + retCode +
                ", sdkCode=" + sdkCode +
                ", descMsg='" + descMsg + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoURL='" + videoUrl + '\'' +
                ", coverURL='" + coverUrl + '\'' +
                ", videoMd5='" + videoMd5 + '\'' +
                ", videoSize=" + videoSize +
                ", uploadTime=" + uploadTime +
                ", connectionIp='" + connectionIp + '\'' +
                ", finishTime=" + finishTime +
                '}';
    }
}

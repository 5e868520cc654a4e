package com.dalveren.video.feedvideolibrary.videoupload;

/**
 * Stand-in (Tencent cloud VOD upload, an outside SDK not in this build): the outcome of one
 * Tencent cloud upload as SDKUploadManagerFactory copies it into a PublishResult.
 */
public class TxCloudResult {
    public int retCode;
    public String descMsg;
    public String videoId;
    public String videoURL;
    public String coverURL;
    public String connectionIp;
    public long mid;
    public String vid;
    public String smid;
}

package com.dalveren.video.feedvideolibrary.upload;

/**
 * MBP 埋点
 *
 */
public class UploadStats {
    /**
     * 每次上传随机生成的 id，处理多次 initupload 的情况。
     */
    public int sessionId;
    /**
     * 上传 id
     */
    public int uploadId;
    /**
     * 上传Part id
     * 主要用于处理断点续传如果发生在跨段过程中，即两次 initupload请求 的情况
     */
    public int partId;

    /**
     * 每次产生的 postId+smid，中间件生成，相同的 postId 和smid 关联起来，用来追踪整个上传过程，可写到这次视频对应的post里。此字段会在后续上传过程中返回
     */
    public int traceId;

    /**
     * part 几分之几
     */
    public int partIndex;

    /**
     * 上传的平台 ID
     */
    public int platformId;

    // the uploaded video's media info, copied into the PublishResult on success
    public int videoWidth;
    public int videoHeight;
    public int duration;
    public int fps;
    public int videoBitrate;
    public int audioBitrate;
}

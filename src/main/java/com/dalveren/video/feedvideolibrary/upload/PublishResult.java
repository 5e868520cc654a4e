/*
 * A mutable holder for one upload's outcome: codes and message, server ids and URLs, file size and
 * MD5, and media info.
 */
package com.dalveren.video.feedvideolibrary.upload;

public class PublishResult {
    /******************error*******************/
    public int retCode;
    public int sdkCode;
    /**
     * The bridge module appends an MD5 error text here when hashing the file fails.
     */
    public String descMsg;

    /******************Response*******************/
    public String videoId;
    public String videoURL;
    public String coverURL;

    /******************Other*******************/
    public String vid;
    public long mid;
    public String smid;
    /**
     * The factory fills this with the signature bean's service id, for example "txcloud".
     */
    public String serverId;

    public long uploadTime;
    /**
     * Set only when the MD5 computation reports success.
     */
    public String videoMd5;//video file md5
    public long videoSize;// video file size  uint byte
    public String connectionIp;

    /******************Video info*******************/
    public int videoWidth;
    public int videoHeight;
    public int duration;
    public int fps;
    public int videoBitrate;
    public int audioBitrate;

    @Override
    public String toString() {
        // Prints every field on one line for logging, and null strings appear as 'null' inside the
        // quotes.
        return "PublishResult{"
                + "vid='" + vid + '\''
                + ", mid=" + mid
                + ", serverId='" + serverId + '\''
                + ", retCode=" + retCode
                + ", sdkCode=" + sdkCode
                + ", descMsg='" + descMsg + '\''
                + ", videoId='" + videoId + '\''
                + ", videoURL='" + videoURL + '\''
                + ", coverURL='" + coverURL + '\''
                + ", videoMd5='" + videoMd5 + '\''
                + ", videoSize=" + videoSize
                + ", uploadTime=" + uploadTime
                + ", connectionIp='" + connectionIp + '\''
                + ", videoW=" + videoWidth
                + ", videoH=" + videoHeight
                + ", duration=" + duration
                + ", fps=" + fps
                + ", vbitrate=" + videoBitrate
                + ", abitrate=" + audioBitrate
                + ", smid=" + smid
                + '}';
    }
}

package com.dalveren.sz.mediasdk.data;

import java.util.HashMap;

/**
 * One compressed file of a media job, as the compressor hands it to the job's callbacks: where it
 * came from (sourceIndex, originalUri), what was written (compressedUri and cover), the video's
 * length and output format, and the original sound track kept beside it.
 */
public class SSZMediaResultFile {

    /** Position of the file in the job's selection. */
    public int sourceIndex;
    public boolean isVideo;
    public boolean hasEdit;

    public String originalUri;
    public String compressedUri;
    public String videoCoverOriginalUri;
    public String compressedVideoCoverUri;

    /** Length of the video in ms. */
    public long videoDuration;
    /** Time the compression took in ms. */
    public long compressConsuming;

    public int outputVideoWidth;
    public int outputVideoHeight;
    public int videoBitrate;
    public int videoFps;

    public String originalVideoAudioPath;
    public int originalVideoAudioBitRate;
    public long originalVideoAudioDuration;

    private HashMap<String, SSZMediaAudioTrackModel> audioTrackMap = new HashMap<>();

    public void setAudioTrackMap(HashMap<String, SSZMediaAudioTrackModel> audioTrackMap) {
        this.audioTrackMap = audioTrackMap;
    }
}

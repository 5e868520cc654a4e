package com.dalveren.videorecorder.videoprocessor;

/**
 * How a track of a transcode was decoded or encoded; reports carry the ordinal.
 */
public enum SSZAVProcessType {
    TYPE_NONE,
    TYPE_MEDIACODEC,
    TYPE_FFMPEG,
    TYPE_COPY,
    TYPE_X264,
    TYPE_LIBFDKAAC
}

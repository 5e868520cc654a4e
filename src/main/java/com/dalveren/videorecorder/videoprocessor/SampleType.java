package com.dalveren.videorecorder.videoprocessor;

/**
 * The kind of a track a Muxer writes.
 */
public enum SampleType {
    VIDEO,
    AUDIO
}

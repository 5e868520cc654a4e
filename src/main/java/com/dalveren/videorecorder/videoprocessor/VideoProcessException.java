package com.dalveren.videorecorder.videoprocessor;

/** A transcode step that failed, with what the worker said. */
public class VideoProcessException extends Exception {
    public VideoProcessException(String message) {
        super(message);
    }
}

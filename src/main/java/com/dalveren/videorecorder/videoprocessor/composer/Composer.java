package com.dalveren.videorecorder.videoprocessor.composer;

/**
 * One track's side of a transcode (its workers writing into the shared muxer), started and
 * stopped by the processor.
 */
public interface Composer {
    void start();

    void stop();
}

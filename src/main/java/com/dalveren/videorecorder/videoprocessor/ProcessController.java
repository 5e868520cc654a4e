package com.dalveren.videorecorder.videoprocessor;

/**
 * The running transcode, as its {@link ProcessHandler} drives it from the workers' messages.
 */
public interface ProcessController {
    /** Runs the transcode again (after an encoder switch). */
    void restart();

    /** Stops the audio and video composers. */
    void stopComposers();

    /** Abandons the output file. */
    void cancel();

    /** Finishes the output file; false when it could not be completed. */
    boolean close();

    void release();
}

/*
 * Decode-and-play steps that AudioMediaPlayer drives from its audio thread.
 */
package com.dalveren.sz.audioplayer;

public interface AudioPlayer {

    boolean setUp();

    void feed();

    long getCurrentPosition();

    boolean isEnded();

    void release();

    void seekTo(long timeMs);

}

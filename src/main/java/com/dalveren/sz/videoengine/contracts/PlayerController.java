/*
 * Playback control contract: start, stop, pause, resume, seek and release.
 */
package com.dalveren.sz.videoengine.contracts;

public interface PlayerController {
    void stop();

    void start();

    void pause();

    void resume();

    void seekTo(long pos);

    void release();

}

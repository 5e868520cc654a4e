/*
 * Callback contract for playback lifecycle events, errors with code and message, and progress
 * updates.
 */
package com.dalveren.sz.mmsplayer.player.playerview;

public interface PlayerCallback {
    void onStart();

    void onResume();

    void onPrepared();

    void onBuffering();

    void onEnd();

    void onError(int error, String message);

    void onPause();

    void onProgress(int progress, int total);
}

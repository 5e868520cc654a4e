package com.dalveren.sz.videoengine.contracts;

/**
 * The audio side of a render, as the audio behaviour drives it: AudioMediaCodecPlayer plays the
 * mixed sources (preview), AudioEncoderThread encodes them into the muxer (export). onStart begins
 * at once; onStop ends the work and frees the composer (not stop(), which a Thread may not
 * override); seekTo takes milliseconds.
 */
public interface PlaybackControl {
    void onStart();

    void onPause();

    void onResume();

    void seekTo(long timeMs);

    void onStop();
}

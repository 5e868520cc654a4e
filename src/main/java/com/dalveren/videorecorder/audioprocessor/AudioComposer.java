/*
 * Declares the stage that takes audio from producers, mixes it per track index with a volume for
 * each track, and moves a playback position inside a start/end range, looping if asked.
 */
package com.dalveren.videorecorder.audioprocessor;

public interface AudioComposer extends AudioSink2 {

    void setTrackVolume(int index, int volume);
    void addProducer(AudioProducer producer);

    long readAudio();
    boolean isEnded();
    long getPosition();
    void seekTo(long position);
    void setTrimRange(long startMs, long endMs);

    boolean prepare(boolean isLoop);
    float getProgress();
    void flushTrack(int index);
    void release();
}

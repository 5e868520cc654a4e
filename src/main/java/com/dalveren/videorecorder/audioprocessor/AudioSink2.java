/*
 * Receives one track's PCM, either as a Java buffer or as a native address, tagged with the mixer
 * track index, and mutes or unmutes tracks.
 */
package com.dalveren.videorecorder.audioprocessor;

import java.nio.ByteBuffer;

public interface AudioSink2 {

    void queueInput(ByteBuffer byteBuffer, long pts, int index);

    void setTrackMute(int index, boolean isMute);

    void queueDirectInput(long dataAddress, int bufferSize, long pts, int index);

}

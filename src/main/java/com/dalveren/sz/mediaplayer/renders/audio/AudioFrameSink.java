/*
 * Receives decoded PCM from a worker, as a buffer or a native address, with its mixer track and
 * format code.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface AudioFrameSink {
    void onDecodedBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info, int outputTrack, int pcmEncoding);
    void onDecodedAddress(long address, int size, long presentationTimeUs, int outputTrack, int pcmEncoding);
}

/*
 * Sink for encoded media. addTrack registers a track format and returns an index; each
 * EncodedPacket carries that index together with the bytes and the MediaCodec buffer info passed
 * to writePacket.
 */
package com.dalveren.sz.mediacamera.contracts.channel;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface MuxerChannel {

    class EncodedPacket {
        public final int trackIndex;
        public final ByteBuffer buffer;
        public final MediaCodec.BufferInfo bufferInfo;

        public EncodedPacket(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
            this.trackIndex = trackIndex;
            this.buffer = buffer;
            this.bufferInfo = bufferInfo;
        }
    }
    int addTrack(MediaFormat trackFormat);

    void writePacket(EncodedPacket packet);

}

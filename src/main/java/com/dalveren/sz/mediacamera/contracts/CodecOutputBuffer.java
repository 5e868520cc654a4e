/*
 * Keeps a MediaCodec output buffer index together with its ByteBuffer and BufferInfo, so the data,
 * its metadata and the index used to give the buffer back to the codec travel as one object.
 */
package com.dalveren.sz.mediacamera.contracts;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class CodecOutputBuffer {
    public final int index;
    public final ByteBuffer buffer;
    public final MediaCodec.BufferInfo bufferInfo;

    public CodecOutputBuffer(int index, ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        this.index = index;
        this.buffer = data;
        this.bufferInfo = bufferInfo;
    }
}

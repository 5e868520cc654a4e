package com.dalveren.sz.yasea.contract;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * An encoded SEI sample with its buffer info.
 */
public class SSZSEIStream extends SSZAVStream {

    public SSZSEIStream(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        super(SEI, data, bufferInfo);
    }
}

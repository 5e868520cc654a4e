package com.dalveren.sz.yasea.contract;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * An encoded Video sample with its buffer info.
 */
public class SSZVideoStream extends SSZAVStream {

    public SSZVideoStream(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        super(VIDEO, data, bufferInfo);
    }
}

package com.dalveren.sz.yasea.contract;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * An encoded Audio sample with its buffer info.
 */
public class SSZAudioStream extends SSZAVStream {

    public SSZAudioStream(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        super(AUDIO, data, bufferInfo);
    }
}

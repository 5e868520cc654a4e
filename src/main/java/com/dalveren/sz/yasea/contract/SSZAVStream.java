/*
 * Wraps one encoder output buffer with its MediaCodec.BufferInfo and an AUDIO, VIDEO or SEI tag,
 * so an encoded chunk moves on as a single object.
 */
package com.dalveren.sz.yasea.contract;

import android.media.MediaCodec;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public abstract class SSZAVStream {

    public static final int AUDIO = 1;
    public static final int VIDEO = 2;
    public static final int SEI = 3;

    /** @hide */
    @IntDef({
            AUDIO, VIDEO, SEI
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamType {
    }

    public final int streamType;
    /**
     * Kept by reference, so its position and limit are whatever the producer left; bufferInfo's
     * offset and size mark the valid bytes.
     */
    public final ByteBuffer data;
    public final MediaCodec.BufferInfo bufferInfo;

    public SSZAVStream(int streamType, ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        this.streamType = streamType;
        this.data = data;
        this.bufferInfo = bufferInfo;
    }
}

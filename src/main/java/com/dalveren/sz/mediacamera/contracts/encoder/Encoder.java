/*
 * Marker type for encoders. Its EncoderListener receives encoded packets, dropped raw frames, and
 * the audio or video output format once that encoder is ready.
 */
package com.dalveren.sz.mediacamera.contracts.encoder;

import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.CodecOutputBuffer;
import com.dalveren.sz.mediacamera.contracts.RawFrame;

public interface Encoder {
    interface EncoderListener {

        void onPacketEncoded(Encoder encoder, CodecOutputBuffer buffer);

        void onFrameDropped(Encoder encoder, RawFrame buffer);

        void onAudioEncodeReady(MediaFormat trackFormat);

        void onVideoEncodeReady(MediaFormat trackFormat);

    }
}

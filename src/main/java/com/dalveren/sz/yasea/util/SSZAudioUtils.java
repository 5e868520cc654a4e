package com.dalveren.sz.yasea.util;

import android.media.AudioFormat;

import com.dalveren.sz.yasea.contract.SSZAudioConfig;

/**
 * Sizes of the PCM the audio source hands to the encoder.
 */
public final class SSZAudioUtils {

    /** The audio source delivers 10 ms blocks. */
    private static final int BUFFERS_PER_SECOND = 100;

    private SSZAudioUtils() {
    }

    /** Bytes of one 16-bit PCM block, e.g. 48000 Hz stereo gives 480 frames x 4 = 1920. */
    public static int getPcmBufferSize(SSZAudioConfig config) {
        int channels = config.channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        return channels * 2 * (config.sampleRate / BUFFERS_PER_SECOND);
    }
}

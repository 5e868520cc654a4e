package com.dalveren.video_player.audio;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.dalveren.sz.mediaplayer.renders.audio.FfmpegAudioSimpleDecoder;
import com.dalveren.video_player.contract.DecoderListener;
import com.dalveren.video_player.exception.SSZAudioDecoderException;

/**
 * The FFmpeg audio decoder {@link FfmpegAudioRenderer} creates: the media player's
 * {@link FfmpegAudioSimpleDecoder}, telling each queued input to this player's listener.
 */
final class FfmpegAudioDecoder extends FfmpegAudioSimpleDecoder {
    @Nullable
    private final DecoderListener listener;

    FfmpegAudioDecoder(int numInputBuffers, int numOutputBuffers, int initialInputBufferSize,
            Format format, boolean outputFloat, @Nullable DecoderListener listener)
            throws SSZAudioDecoderException {
        super(numInputBuffers, numOutputBuffers, initialInputBufferSize, format, outputFloat, null);
        this.listener = listener;
    }

    @Override
    protected void onInputQueued(DecoderInputBuffer inputBuffer) {
        if (listener != null) {
            listener.onInputSample(inputBuffer.data, inputBuffer.timeUs, inputBuffer.isKeyFrame());
        }
    }
}

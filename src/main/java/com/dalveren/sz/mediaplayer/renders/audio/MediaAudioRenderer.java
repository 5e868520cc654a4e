package com.dalveren.sz.mediaplayer.renders.audio;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.m;
import com.google.android.exoplayer2.audio.u;
import com.dalveren.sz.mediaplayer.contracts.PlaybackMetricsListener;

/**
 * Forwards renderer events to the PlaybackMetricsListener, always after the superclass has handled
 * them. The listener may be null, and every callback checks for that.
 */
public class MediaAudioRenderer extends u {

    private PlaybackMetricsListener playbackListener;

    public MediaAudioRenderer(Context context, PlaybackMetricsListener playbackMetricsListener,
                              com.google.android.exoplayer2.mediacodec.b mediaCodecSelector,
                              com.google.android.exoplayer2.drm.i<com.google.android.exoplayer2.drm.m> drmSessionManager,
                              boolean playClearSamplesWithoutKeys,
                              boolean enableDecoderFallback,
                              Handler eventHandler,
                              m eventListener,
                              AudioSink audioSink) {
        super(context, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys, enableDecoderFallback, eventHandler, eventListener, audioSink);
        this.playbackListener = playbackMetricsListener;
    }

    /**
     * The superclass runs first, then the listener receives the buffer data and its timestamp.
     */
    @Override
    protected void L(com.google.android.exoplayer2.decoder.e buffer) {
        super.L(buffer);
        if (playbackListener != null) {
            playbackListener.onInputBuffer(buffer.data, buffer.timeUs);
        }
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        super.handleMessage(messageType, message);
    }

    @Override
    protected void onDisabled() {
        super.onDisabled();
        if (playbackListener != null) {
            playbackListener.onDisabled();
        }
    }

    @Override
    protected void onInputFormatChanged(Format newFormat) throws ExoPlaybackException {
        super.onInputFormatChanged(newFormat);
        if (playbackListener != null) {
            playbackListener.onInputFormatChanged(newFormat);
        }
    }

    @Override
    protected void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);

        if (playbackListener != null) {
            playbackListener.onProcessedOutputBuffer(presentationTimeUs);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (playbackListener != null) {
            playbackListener.onReset();
        }
    }

    @Override
    protected void onStarted() {
        super.onStarted();

        if (playbackListener != null) {
            playbackListener.onStarted();
        }
    }

    @Override
    protected void onStopped() {
        super.onStopped();

        if (playbackListener != null) {
            playbackListener.onStopped();
        }
    }
}

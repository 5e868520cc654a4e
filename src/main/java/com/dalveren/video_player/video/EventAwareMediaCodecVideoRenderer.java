package com.dalveren.video_player.video;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dalveren.video_player.contract.PlayerEventListener;

/**
 * MediaCodec-based video renderer that forwards queued input, processed output, format changes,
 * resets, drops and lifecycle calls to a PlayerEventListener. Each forward is skipped while that
 * listener is null.
 */
public class EventAwareMediaCodecVideoRenderer extends MediaCodecVideoRenderer {
    private PlayerEventListener eventListener;


    /**
     * listener is the PlayerEventListener kept in the eventListener field. The eventListener
     * parameter is the VideoRendererEventListener passed to the superclass.
     */
    public EventAwareMediaCodecVideoRenderer(Context context, PlayerEventListener listener, MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, boolean playClearSamplesWithoutKeys, boolean enableDecoderFallback, Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        super(context, mediaCodecSelector, allowedJoiningTimeMs, drmSessionManager, playClearSamplesWithoutKeys, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);
        this.eventListener = listener;
    }


    protected void L(DecoderInputBuffer buffer) {
        super.L(buffer);
        // Reported after the superclass has handled the buffer, with its data, timestamp and
        // key-frame flag.
        if (eventListener != null) {
            eventListener.onInputBufferQueued(buffer.data, buffer.timeUs, buffer.isKeyFrame());

        }
    }

    protected void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        if (eventListener != null) {
            eventListener.onOutputBufferProcessed(presentationTimeUs);

        }
    }

    protected void onInputFormatChanged(Format formatHolder) throws ExoPlaybackException {
        super.onInputFormatChanged(formatHolder);
        if (eventListener != null) {
            eventListener.onInputFormatChanged(formatHolder);
        }
    }

    protected void onReset() {
        // The listener hears of the reset only after the superclass reset completes.
        super.onReset();
        if (eventListener != null) {
            eventListener.onRendererReset();
        }

    }


    protected void onStarted() {
        if (eventListener != null) {
            eventListener.onRendererStarted();
        }

    }

    @Override
    protected void onStopped() {
        if (eventListener != null) {
            eventListener.onRendererStopped();
        }
    }


    protected void h0(MediaCodec codec, int index, long presentationTimeUs) {
        super.h0(codec, index, presentationTimeUs);
        if (eventListener != null) {
            eventListener.onFrameDropped();

        }

    }

    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        super.handleMessage(messageType, message);
    }

    protected void onDisabled() {
        if (eventListener != null) {
            eventListener.onRendererDisabled();
        }

    }


}

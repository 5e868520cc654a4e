/*
 * Decodes audio with the FFmpeg native library through FfmpegAudioSimpleDecoder and reports
 * lifecycle events and render positions to an optional PlaybackMetricsListener.
 * supportsFormatInternal decides support in a fixed order: native library availability, then codec
 * and sink support, then DRM. createDecoder chooses float or 16-bit PCM output for each format
 * through canPassthroughFormat. getOutputFormat reads the channel count and sample rate that the
 * decoder fills in during its first successful decode. Each lifecycle hook calls the superclass
 * first and then the listener.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.DecoderAudioRenderer;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.mediaplayer.contracts.PlaybackMetricsListener;
import com.dalveren.video_player.exception.SSZAudioDecoderException;
import com.dalveren.video_player.utils.AudioFormatUtils;

public final class FfmpegAudioRenderer extends DecoderAudioRenderer<FfmpegAudioSimpleDecoder> {
    /**
     * Set from the constructor's enableFloatOutput argument; when false, canPassthroughFormat
     * rejects every format, so decoders only produce 16-bit PCM.
     */
    private final boolean passthroughEnabled;
    private PlaybackMetricsListener listener;
    private FfmpegAudioSimpleDecoder decoder;

    public FfmpegAudioRenderer(PlaybackMetricsListener listener,
                               Handler eventHandler,
                               AudioRendererEventListener eventListener, AudioProcessor... audioProcessors) {
        // This constructor switches float output off and wraps the given processors in a
        // DefaultAudioSink.
        this(listener, eventHandler, eventListener, new DefaultAudioSink(null, audioProcessors),
                false);
    }

    public FfmpegAudioRenderer(PlaybackMetricsListener listener,
                               Handler eventHandler,
                               AudioRendererEventListener eventListener,
                               AudioSink audioSink,
                               boolean enableFloatOutput) {
        super(eventHandler, eventListener, audioSink);
        this.passthroughEnabled = enableFloatOutput;
        this.listener = listener;
    }

    /**
     * Mixed MIME type adaptation is supported, but not seamlessly.
     */
    @Override
    public String getName() {
        return "FfmpegAudioRenderer";
    }

    @Override
    public final int supportsMixedMimeTypeAdaptation() throws ExoPlaybackException {
        return ADAPTIVE_NOT_SEAMLESS;
    }

    @Override
    protected int supportsFormatInternal(
            Format format) {
        // Throws when the format has no sample MIME type, so only formats that carry one may be
        // passed in.
        String mimeType = Assertions.checkNotNull(format.sampleMimeType);
        // The checks stop at the first failure, so a format failing several reports only one code:
        // an encrypted stream with an unsupported codec returns FORMAT_UNSUPPORTED_SUBTYPE, not
        // FORMAT_UNSUPPORTED_DRM.
        if (!FfmpegLibrary.isAvailable()) {
            return FORMAT_UNSUPPORTED_TYPE;
        } else if (!AudioFormatUtils.isSupported(mimeType, format.pcmEncoding) || !canHandleFormat(format)) {
            return FORMAT_UNSUPPORTED_SUBTYPE;
        } else if (format.exoMediaCryptoType != null) {
            return FORMAT_UNSUPPORTED_DRM;
        } else {
            return FORMAT_HANDLED;
        }
    }

    @Override
    protected FfmpegAudioSimpleDecoder createDecoder(
            Format format, ExoMediaCrypto drmSessionManager)
            throws SSZAudioDecoderException {
        // Without a declared maximum input size, input buffers start at 1920 * 3 = 5760 bytes.
        int initialInputBufferSize =
                format.maxInputSize != Format.NO_VALUE ? format.maxInputSize : 1920 * 3;
        // The decoder gets 16 input and 16 output buffers, with float output chosen for this
        // format alone, so one renderer can decode one stream as float and the next as 16-bit.
        decoder = new FfmpegAudioSimpleDecoder(16, 16, initialInputBufferSize, format, canPassthroughFormat(format), listener);
        return decoder;
    }

    @Override
    protected Format getOutputFormat(FfmpegAudioSimpleDecoder decoder) {
        // Channel count and sample rate stay 0 until the decoder has decoded a buffer, because it
        // reads them from the native context only then.
        Assertions.checkNotNull(decoder);
        // The decoder's "max channel count" is 4 for float output and 2 otherwise, which are the
        // values of C.ENCODING_PCM_FLOAT and C.ENCODING_PCM_16BIT: it is the output encoding.
        return Util.getPcmFormat(decoder.getMaxChannelCount(), decoder.getChannelCount(), decoder.getSampleRate());
    }

    @Override
    protected void onDisabled() {
        super.onDisabled();
        // The listener is optional, so every hook checks it for null before calling it.
        if (listener != null) {
            listener.onAudioDisabled();
        }
    }

    @Override
    protected void onStarted() {
        super.onStarted();
        if (listener != null) {
            listener.onAudioStarted();
        }
    }

    @Override
    protected void onStopped() {
        super.onStopped();
        if (listener != null) {
            listener.onAudioStopped();
        }
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        // The position given by the player is reported on every render call, whether or not audio
        // was written in that call.
        super.render(positionUs, elapsedRealtimeUs);
        if (listener != null) {
            listener.onAudioPositionUpdated(positionUs);
        }
    }

    private boolean canHandleFormat(Format format) {
        // A format is accepted if float output is possible or the sink takes 16-bit PCM at the
        // stream's channel count and sample rate.
        return canPassthroughFormat(format)
                || sinkSupportsFormat(Util.getPcmFormat(C.ENCODING_PCM_16BIT, format.channelCount, format.sampleRate));
    }

    private boolean canPassthroughFormat(Format format) {
        Assertions.checkNotNull(format.sampleMimeType);
        // Float output needs both the flag and a sink that accepts float PCM at the stream's
        // channel count and sample rate.
        if (!passthroughEnabled || !sinkSupportsFormat(Util.getPcmFormat(C.ENCODING_PCM_FLOAT, format.channelCount, format.sampleRate))) {
            return false;
        }
        switch (format.sampleMimeType) {
            // AC-3 never gets float output, even when the sink would accept it.
            case "audio/ac3":
                return false;

            case "audio/raw":
                // Raw PCM gets float output only when its source is 24-bit, 32-bit or already
                // float; any other PCM encoding is decoded to 16-bit.
                return format.pcmEncoding == C.ENCODING_PCM_24BIT
                        || format.pcmEncoding == C.ENCODING_PCM_32BIT
                        || format.pcmEncoding == C.ENCODING_PCM_FLOAT;

            default:
                // Every other codec gets float output once the flag and sink checks pass.
                return true;
        }
    }
}

/*
 * Audio renderer that decodes through an FfmpegAudioDecoder and passes lifecycle and render events
 * to an optional DecoderListener. supportsFormatInternal accepts a format only if the FFmpeg
 * library is available, AudioFormatUtils accepts the MIME type and encoding, and the format has no
 * DRM. Beyond that, either the FFmpeg path must apply or the sink must take 16-bit PCM at the
 * format's channel count and rate. The FFmpeg path needs the enable flag and a sink that takes
 * float PCM. createDecoder repeats that FFmpeg check for the decoder, and getOutputFormat reads
 * the PCM encoding, channels and rate back from the decoder.
 */
package com.dalveren.video_player.audio;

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
import com.dalveren.video_player.contract.DecoderListener;
import com.dalveren.video_player.exception.SSZAudioDecoderException;
import com.dalveren.video_player.utils.AudioFormatUtils;

public final class FfmpegAudioRenderer extends DecoderAudioRenderer<FfmpegAudioDecoder> {

    private DecoderListener listener;
    /**
     * Holds the most recent decoder built by createDecoder, replaced on each call.
     */
    private FfmpegAudioDecoder decoder;
    /**
     * Fixed at construction; when false, isFfmpegSupported always returns false, so only formats
     * the sink takes as 16-bit PCM pass.
     */
    private final boolean ffmpegEnabled;

    public FfmpegAudioRenderer(DecoderListener listener, Handler eventHandler, AudioRendererEventListener eventListener,
                               AudioProcessor... audioProcessors) {
        // Convenience form with the FFmpeg path turned off and a DefaultAudioSink built around the
        // given processors.
        this(listener, eventHandler, eventListener, new DefaultAudioSink(null, audioProcessors), false);
    }

    public FfmpegAudioRenderer(
            DecoderListener listener,
            Handler eventHandler,
            AudioRendererEventListener eventListener,
            AudioSink audioSink,
            boolean enableFfmpeg) {
        super(eventHandler, eventListener, audioSink);
        ffmpegEnabled = enableFfmpeg;
        this.listener = listener;
    }

    @Override
    public String getName() {
        return "FfmpegAudioRenderer";
    }

    @Override
    public final int supportsMixedMimeTypeAdaptation() throws ExoPlaybackException {
        // Switching between MIME types is allowed, but not seamlessly.
        return ADAPTIVE_NOT_SEAMLESS;
    }

    private boolean isSupportedFormat(Format format) {
        // Either path is enough, e.g. a stereo 44100 Hz format passes if the sink accepts 16-bit
        // PCM with 2 channels at 44100 Hz, even when FFmpeg is off.
        return isFfmpegSupported(format)
            || sinkSupportsFormat(Util.getPcmFormat(C.ENCODING_PCM_16BIT, format.channelCount, format.sampleRate));
    }

    private boolean isFfmpegSupported(Format format) {
        // Throws when the format has no sample MIME type, before any support check runs.
        Assertions.checkNotNull(format.sampleMimeType);
        if (!ffmpegEnabled || !sinkSupportsFormat(Util.getPcmFormat(C.ENCODING_PCM_FLOAT, format.channelCount, format.sampleRate))) {
            return false;
        }
        switch (format.sampleMimeType) {
            // AC-3 never takes the FFmpeg path, but it can still pass through the 16-bit sink
            // check in isSupportedFormat.
            case "audio/ac3":
                return false;
            case "audio/raw":
                // Raw audio only when its encoding is wider than 16 bits.
                switch (format.pcmEncoding) {
                    case C.ENCODING_PCM_24BIT:
                    case C.ENCODING_PCM_32BIT:
                    case C.ENCODING_PCM_FLOAT:
                        return true;
                    default:
                        return false;
                }
            // Every other MIME type takes the FFmpeg path once the flag and float-sink checks have
            // passed.
            default:
                return true;
        }
    }

    @Override
    protected Format getOutputFormat(FfmpegAudioDecoder decoder) {
        Assertions.checkNotNull(decoder);
        return Util.getPcmFormat(decoder.getEncoding(), decoder.getChannelCount(), decoder.getSampleRate());
    }

    @Override
    protected int supportsFormatInternal(final Format format) {
        Assertions.checkNotNull(format.sampleMimeType);
        // Checks run in a fixed order, so an encrypted format with a supported MIME type reports
        // UNSUPPORTED_DRM only after passing the library and subtype checks.
        if (!FfmpegLibrary.isAvailable()) {
            return FORMAT_UNSUPPORTED_TYPE;
        }
        if (!AudioFormatUtils.isSupported(format.sampleMimeType, format.pcmEncoding) || !isSupportedFormat(format)) {
            return FORMAT_UNSUPPORTED_SUBTYPE;
        }
        if (format.exoMediaCryptoType != null) {
            return FORMAT_UNSUPPORTED_DRM;
        }
        return FORMAT_HANDLED;
    }

    @Override
    protected FfmpegAudioDecoder createDecoder(Format format,
                                               ExoMediaCrypto mediaCrypto) throws SSZAudioDecoderException {
        int maxInputSize = format.maxInputSize;
        // Formats without a declared maximum input size get 5760 bytes per input buffer.
        if (maxInputSize == Format.NO_VALUE) {
            // Default input buffer size.
            maxInputSize = 5760;
        }
        // Builds the decoder with 16 input and 16 output buffers, and tells it whether this format
        // qualifies for the FFmpeg path.
        decoder = new FfmpegAudioDecoder(16, 16, maxInputSize, format,
            isFfmpegSupported(format), listener);
        return decoder;
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        super.render(positionUs, elapsedRealtimeUs);
        // After each render pass, the listener gets a null sample tagged with the current playback
        // position.
        if (listener != null) {
            listener.onOutputSample(null, positionUs);
        }
    }

    @Override
    protected void onDisabled() {
        super.onDisabled();
        if (listener != null) {
            // Notified only after the superclass has finished disabling.
            listener.onReleased();
        }
    }

    @Override
    protected void onStarted() {
        super.onStarted();
        if (listener != null) {
            listener.onStarted();
        }
    }

    @Override
    protected void onStopped() {
        super.onStopped();
        if (listener != null) {
            listener.onStopped();
        }
    }

}

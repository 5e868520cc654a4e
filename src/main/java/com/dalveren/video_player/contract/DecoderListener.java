package com.dalveren.video_player.contract;

import com.google.android.exoplayer2.Format;

import java.nio.ByteBuffer;

/**
 * What the player's renderers ({@code PlayerRenderersFactory}) tell about their decoders: samples
 * going in and out, format changes and the renderer's life cycle. Called on the playback thread.
 */
public interface DecoderListener {

    /** The renderer was disabled and let its decoder go. */
    void onReleased();

    /** Time spent rendering one output buffer. */
    void onRenderTime(long durationNs);

    void onOutputFormatChanged(Format output);

    /** Time spent decoding one input buffer. */
    void onDecodeTime(long durationNs);

    void onDecoderCreated();

    void onInputFormatChanged(Format format);

    void onDecoderReleased();

    /** A sample was queued to the decoder. */
    void onInputSample(ByteBuffer buffer, long presentationTimeUs, boolean key);

    void onPaused();

    void onFlushed();

    void onStarted();

    void onStopped();

    void onReset();

    /**
     * An output buffer was processed at {@code pos} (us); {@code buffer} is null where the renderer
     * hands on only the position (MediaCodec renderers, the audio position on each render pass).
     */
    void onOutputSample(ByteBuffer buffer, long pos);

    /** A video frame was dropped for being late. */
    void onFrameDropped();
}

package com.dalveren.sz.mediaplayer.contracts;

import com.google.android.exoplayer2.Format;

import java.nio.ByteBuffer;

/**
 * What the live player's renderers ({@code PlayerRenderersFactory}) tell about the samples they
 * take and the frames they output; {@code PlaybackMetricsCollector} turns it into bit rates, frame
 * rate and the player events. Called on the playback thread.
 */
public interface PlaybackMetricsListener {

    /** A video sample was queued to the decoder. */
    void onVideoInputQueued(ByteBuffer data, long presentationTimeUs, boolean keyFrame);

    /** An audio sample was queued to the decoder. */
    void onAudioInputQueued(ByteBuffer data, long presentationTimeUs);

    void onVideoFormatChanged(Format format);

    void onAudioFormatChanged(Format format);

    /** A video frame was output at this time (us). */
    void onVideoOutputProcessed(long timeUs);

    /** The audio position (us): after each processed buffer or render pass. */
    void onAudioPositionUpdated(long timeUs);

    void onVideoStarted();

    void onVideoStopped();

    void onVideoDisabled();

    void onVideoReset();

    void onVideoFrameDropped();

    void onAudioStarted();

    void onAudioStopped();

    void onAudioDisabled();

    void onAudioReset();
}

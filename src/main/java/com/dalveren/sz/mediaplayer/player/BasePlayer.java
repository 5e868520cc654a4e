package com.dalveren.sz.mediaplayer.player;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.dalveren.sz.mediaplayer.contracts.PlayerConfigOptions;
import com.dalveren.sz.mediaplayer.player.listeners.PlaybackMetricsCollector;
import com.dalveren.sz.mediaplayer.player.listeners.PlayerAnalyticsListener;

/**
 * One start of a {@link LivePlayer}: makes the ExoPlayer parts for the builder's source and
 * answers the playback figures LivePlayer reports (from the renderers' metrics and the analytics
 * listener).
 */
public abstract class BasePlayer {
    protected final Context context;
    protected final PlayerConfigOptions options;
    protected final String url;
    protected final int playType;
    protected final Handler handler;
    /** The LivePlayer, which the load control asks whether playback is ready. */
    protected final LivePlayer loadListener;
    protected final PlayerAnalyticsListener analyticsListener;
    /** The renderers' metrics listener. */
    protected final PlaybackMetricsCollector rendererConfig;
    /** The audio processor the renderers' audio sink runs (the BGM mixer). */
    protected final AudioProcessor rendererListener;
    protected final TransferListener transferListener;
    protected final MediaSourceEventListener mediaSourceListener;
    protected final LoadErrorHandlingPolicy loadErrorPolicy;
    private BandwidthMeter bandwidthMeter;

    public BasePlayer(PlayerBuilder builder) {
        this.context = builder.context;
        this.options = builder.options;
        this.url = builder.url;
        this.playType = builder.playType;
        this.handler = builder.handler;
        this.loadListener = builder.player;
        this.analyticsListener = builder.analyticsListener;
        this.rendererConfig = builder.metricsCollector;
        this.rendererListener = builder.audioSink;
        this.transferListener = builder.transferListener;
        this.mediaSourceListener = builder.errorListener;
        this.loadErrorPolicy = builder.errorPolicy;
    }

    public abstract LoadControl createLoadControl();

    public abstract MediaSource createMediaSource();

    public abstract RenderersFactory createRenderersFactory();

    public abstract AnalyticsListener getAnalyticsCollector();

    public BandwidthMeter getBandwidthMeter() {
        if (bandwidthMeter == null) {
            bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        }
        return bandwidthMeter;
    }

    /**
     * Ready once a video frame has been rendered and the player is not buffering.
     */
    public boolean isReady() {
        return rendererConfig != null && rendererConfig.getRenderedTimeUs() > 0
                && analyticsListener != null && !analyticsListener.isBuffering();
    }

    /**
     * The frame-rate and bit-rate windows start again, so time spent paused does not count.
     */
    public void resume() {
        if (rendererConfig != null) {
            rendererConfig.resetVideoStats();
        }
    }

    public int getVideoFps() {
        return rendererConfig != null ? (int) rendererConfig.getVideoFps() : 0;
    }

    /** Seconds between the last two key frames. */
    public int getVideoGop() {
        return rendererConfig != null ? rendererConfig.getVideoGop() : 0;
    }

    public float getVideoBitrate() {
        return rendererConfig != null ? rendererConfig.getVideoBitrate() : 0;
    }

    public float getAudioBitrate() {
        return rendererConfig != null ? rendererConfig.getAudioBitrate() : 0;
    }

    public String getAudioPlayInfo() {
        return rendererConfig != null ? rendererConfig.getAudioPlayInfo() : "";
    }

    public String getVideoPlayInfo() {
        return rendererConfig != null ? rendererConfig.getVideoPlayInfo() : "";
    }

    public long getRenderedTimeUs() {
        return rendererConfig != null ? rendererConfig.getRenderedTimeUs() : 0;
    }

    /**
     * How far the largest input buffer lies above the mean one, in bytes: an even stream gives 0.
     */
    public int getNetJitter() {
        if (rendererConfig == null) {
            return 0;
        }
        return (int) (rendererConfig.getMaxBufferSize() - rendererConfig.getAverageBufferSize());
    }

    public int getVideoWidth() {
        return analyticsListener != null ? analyticsListener.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return analyticsListener != null ? analyticsListener.getVideoHeight() : 0;
    }
}

package com.dalveren.sz.mediaplayer.player;

import android.content.Context;
import android.os.Handler;

import com.dalveren.sz.mediaplayer.contracts.PlayerConfigOptions;
import com.dalveren.sz.mediaplayer.player.errorhandler.SszLoadErrorPolicy;
import com.dalveren.sz.mediaplayer.player.listeners.NoOpPlayerListener;
import com.dalveren.sz.mediaplayer.player.listeners.PlaybackMetricsCollector;
import com.dalveren.sz.mediaplayer.player.listeners.PlayerAnalyticsListener;
import com.dalveren.sz.mediaplayer.player.listeners.PlayerErrorListener;
import com.dalveren.sz.mediaplayer.player.listeners.TransferEventListener;
import com.dalveren.sz.mediaplayer.renders.audio.BgmMixingProcessor;

/**
 * What one start of a {@link LivePlayer} hands to the {@link BasePlayer} it builds: the source,
 * the options and the listeners bound to the current event listener. LivePlayer fills it again on
 * every start; {@link #release()} silences the listeners of the last start.
 */
public class PlayerBuilder {
    Context context;
    PlayerConfigOptions options;
    LivePlayer player;
    Handler handler;
    String url;
    int playType;
    TransferEventListener transferListener;
    PlayerErrorListener errorListener;
    PlaybackMetricsCollector metricsCollector;
    SszLoadErrorPolicy errorPolicy;
    PlayerAnalyticsListener analyticsListener;
    NoOpPlayerListener noOpListener;
    BgmMixingProcessor audioSink;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOptions(PlayerConfigOptions options) {
        this.options = options;
    }

    public void setPlayer(LivePlayer player) {
        this.player = player;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSource(String url, int playType) {
        this.url = url;
        this.playType = playType;
    }

    public void setTransferListener(TransferEventListener transferListener) {
        this.transferListener = transferListener;
    }

    public void setErrorListener(PlayerErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setMetricsCollector(PlaybackMetricsCollector metricsCollector) {
        this.metricsCollector = metricsCollector;
    }

    public void setErrorPolicy(SszLoadErrorPolicy errorPolicy) {
        this.errorPolicy = errorPolicy;
    }

    public void setAnalyticsListener(PlayerAnalyticsListener analyticsListener) {
        this.analyticsListener = analyticsListener;
    }

    public void setNoOpListener(NoOpPlayerListener noOpListener) {
        this.noOpListener = noOpListener;
    }

    public void setAudioSink(BgmMixingProcessor audioSink) {
        this.audioSink = audioSink;
    }

    /**
     * The listeners stop telling the event listener anything; a player built from them keeps
     * running until it is stopped.
     */
    public void release() {
        if (transferListener != null) {
            transferListener.release();
        }
        if (errorListener != null) {
            errorListener.clearListener();
        }
        if (metricsCollector != null) {
            metricsCollector.release();
        }
        if (analyticsListener != null) {
            analyticsListener.release();
        }
    }
}

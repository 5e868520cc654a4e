package com.dalveren.sz.mediaplayer.player;

import android.net.Uri;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.sz.mediaplayer.player.loadcontrollers.CachingLoadControl;
import com.dalveren.sz.mediaplayer.player.renders.PlayerRenderersFactory;

/**
 * The player of live streams (play types 0 and 1): read straight from the network, never through
 * the media cache, with the load control whose start-playback target grows while rebuffering.
 */
public class DefaultLivePlayer extends BasePlayer {
    private MediaSource mediaSource;
    private RenderersFactory renderersFactory;
    private LoadControl loadControl;

    public DefaultLivePlayer(PlayerBuilder builder) {
        super(builder);
    }

    @Override
    public LoadControl createLoadControl() {
        if (loadControl == null) {
            loadControl = new CachingLoadControl(options, loadListener);
        }
        return loadControl;
    }

    @Override
    public MediaSource createMediaSource() {
        if (mediaSource == null) {
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(
                    new DefaultDataSourceFactory(context, Util.getUserAgent(context, "exampleMediaPlayer"), transferListener),
                    new DefaultExtractorsFactory());
            factory.setLoadErrorHandlingPolicy(loadErrorPolicy);
            mediaSource = factory.createMediaSource(Uri.parse(url));
            mediaSource.addEventListener(handler, mediaSourceListener);
        }
        return mediaSource;
    }

    @Override
    public RenderersFactory createRenderersFactory() {
        if (renderersFactory == null) {
            renderersFactory = new PlayerRenderersFactory(context, rendererConfig, options.isMute(), options.isDebug(), rendererListener);
        }
        return renderersFactory;
    }

    @Override
    public AnalyticsListener getAnalyticsCollector() {
        return analyticsListener;
    }
}

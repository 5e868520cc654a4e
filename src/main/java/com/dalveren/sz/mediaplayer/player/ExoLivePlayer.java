/*
 * Supplies the ExoPlayer building blocks for one playback: load control, renderers factory, data
 * source and extractor factories, and the progressive media source built from them. Each create
 * method builds its object on the first call and returns the cached field after that, so repeated
 * calls share one instance. createMediaSource calls createDataSourceFactory and
 * createExtractorsFactory. The play type set through the builder picks the load control and
 * decides whether reads go through the media cache.
 */
package com.dalveren.sz.mediaplayer.player;

import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.sz.mediaplayer.cache.MediaCache;
import com.dalveren.sz.mediaplayer.player.loadcontrollers.CachingLoadControl;
import com.dalveren.sz.mediaplayer.player.renders.PlayerRenderersFactory;

/**
 * Builds the ExoPlayer components for this player; play type 5 reads through a cached data source.
 */
public class ExoLivePlayer extends BasePlayer {
    protected MediaSource mediaSource;
    protected RenderersFactory renderersFactory;
    protected LoadControl loadControl;
    protected DataSource.Factory dataSourceFactory;
    protected ExtractorsFactory extractorsFactory;

    public ExoLivePlayer(PlayerBuilder builder) {
        super(builder);
    }

    @Override
    public AnalyticsListener getAnalyticsCollector() {
        return analyticsListener;
    }


    @Override
    public LoadControl createLoadControl() {
        // playType 6 gets the stock load control. Any other value gets CachingLoadControl, which
        // is given the options and the load listener.
        if (loadControl == null) {
            if (playType == 6) {
                loadControl = new DefaultLoadControl();
            } else {
                loadControl = new CachingLoadControl(options, loadListener);
            }
        }
        return loadControl;
    }

    @Override
    public MediaSource createMediaSource() {
        if (mediaSource == null) {
            // The data source and extractor factories are created here on demand, so this call
            // also decides whether the stream is read through the cache.
            ProgressiveMediaSource.Factory msFactory = new ProgressiveMediaSource.Factory(createDataSourceFactory(), createExtractorsFactory());
            msFactory.setLoadErrorHandlingPolicy(this.loadErrorPolicy);

            mediaSource = msFactory.createMediaSource(Uri.parse(this.url));
            // Media source events are delivered to mediaSourceListener on the builder's handler.
            mediaSource.addEventListener(this.handler, mediaSourceListener);
        }
        return mediaSource;
    }


    @Override
    public RenderersFactory createRenderersFactory() {
        if (renderersFactory == null) {
            renderersFactory = new PlayerRenderersFactory(context, rendererConfig,options.isMute(),options.isDebug(),rendererListener);
        }
        return renderersFactory;
    }


    //=========================【Player】===========================

    public DataSource.Factory createDataSourceFactory() {
        if (dataSourceFactory == null) {
            DefaultDataSourceFactory defaultFactory = new DefaultDataSourceFactory(this.context, Util.getUserAgent(this.context, "exampleMediaPlayer"), this.transferListener);
            // Only playType 5 wraps the default factory in the media cache. In both cases the
            // transfer listener stays attached to the inner default factory.
            dataSourceFactory = this.playType == 5 ?
                    MediaCache.createDataSourceFactory(this.context, defaultFactory) : defaultFactory;
        }
        return dataSourceFactory;
    }


    public ExtractorsFactory createExtractorsFactory() {
        if (extractorsFactory == null) {
            extractorsFactory = new DefaultExtractorsFactory();
        }
        return extractorsFactory;
    }

}

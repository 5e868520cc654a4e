package com.dalveren.sz.mediaplayer.player;

import android.net.Uri;

import com.google.android.exoplayer2.c0;
import com.google.android.exoplayer2.extractor.j;
import com.google.android.exoplayer2.q0;
import com.google.android.exoplayer2.source.v;
import com.google.android.exoplayer2.source.y;
import com.google.android.exoplayer2.u;
import com.google.android.exoplayer2.upstream.l;
import com.google.android.exoplayer2.upstream.r;
import com.google.android.exoplayer2.util.j0;
import com.dalveren.sz.mediaplayer.cache.MediaCache;
import com.dalveren.sz.mediaplayer.player.loadcontrollers.CachingLoadControl;
import com.dalveren.sz.mediaplayer.player.renders.PlayerRenderersFactory;

/**
 * Builds the ExoPlayer components for this player; play type 5 reads through a cached data source.
 */
public class ExoLivePlayer extends BasePlayer {
    /**
     * Every component is created on first request and then reused. A new instance is built for
     * each start.
     */
    protected v mediaSource;
    protected q0 renderersFactory;
    protected c0 loadControl;
    protected l.a dataSourceFactory;
    protected j extractorsFactory;

    public ExoLivePlayer(PlayerBuilder builder) {
        super(builder);
    }

    @Override
    public com.google.android.exoplayer2.analytics.c getAnalyticsCollector() {
        return analyticsListener;
    }


    @Override
    public c0 createLoadControl() {
        if (loadControl == null) {
            // Type 6 uses a different load control and skips CachingLoadControl.
            if (playType == 6) {
                loadControl = new u();
            } else {
                loadControl = new CachingLoadControl(options, loadListener);
            }
        }
        return loadControl;
    }

    @Override
    public v createMediaSource() {
        if (mediaSource == null) {
            y.a msFactory = new y.a(createDataSourceFactory(), createExtractorsFactory());
            // The load error policy from the builder applies to every load of this source.
            msFactory.c(this.loadErrorPolicy);

            mediaSource = msFactory.a(Uri.parse(this.url));
            // Source events are delivered on the builder's handler.
            mediaSource.d(this.handler, mediaSourceListener);
        }
        return mediaSource;
    }


    @Override
    public q0 createRenderersFactory() {
        if (renderersFactory == null) {
            // The mute and debug flags are read only here, so later option changes need a new
            // player.
            renderersFactory = new PlayerRenderersFactory(context, rendererConfig,options.isMute(),options.isDebug(),rendererListener);
        }
        return renderersFactory;
    }


    //=========================【Player】===========================

    public l.a createDataSourceFactory() {
        if (dataSourceFactory == null) {
            r defaultFactory = new r(this.context, j0.Q(this.context, "exampleMediaPlayer"), this.transferListener);
            // Only type 5 reads through MediaCache. Other types use the network factory directly.
            dataSourceFactory = this.playType == 5 ?
                    MediaCache.createDataSourceFactory(this.context, defaultFactory) : defaultFactory;
        }
        return dataSourceFactory;
    }


    public j createExtractorsFactory() {
        if (extractorsFactory == null) {
            extractorsFactory = new com.google.android.exoplayer2.extractor.e();
        }
        return extractorsFactory;
    }

}

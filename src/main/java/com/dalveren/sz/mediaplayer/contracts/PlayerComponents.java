/*
 * Supplies four ExoPlayer parts: a LoadControl, a MediaSource, an AnalyticsListener and a
 * RenderersFactory, each through the getter declared with that return type.
 */
package com.dalveren.sz.mediaplayer.contracts;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.source.MediaSource;

public interface PlayerComponents {

    LoadControl getPlaybackParameters();

    MediaSource getMediaSource();

    com.google.android.exoplayer2.analytics.AnalyticsListener getAnalytics();

    RenderersFactory getTimeline();
}

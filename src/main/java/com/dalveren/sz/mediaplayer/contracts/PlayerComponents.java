package com.dalveren.sz.mediaplayer.contracts;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

public interface PlayerComponents {

    PlaybackParameters getPlaybackParameters();

    MediaSource getMediaSource();

    com.google.android.exoplayer2.analytics.AnalyticsListener getAnalytics();

    Timeline getTimeline();
}

package com.dalveren.sz.mediaplayer.contracts;

import com.google.android.exoplayer2.c0;
import com.google.android.exoplayer2.q0;
import com.google.android.exoplayer2.source.v;

public interface PlayerComponents {

    c0 getPlaybackParameters();

    v getMediaSource();

    com.google.android.exoplayer2.analytics.c getAnalytics();

    q0 getTimeline();
}

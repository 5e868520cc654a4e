package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import com.dalveren.navigator.JsonModel;

/**
 * One entry of the prefetch list React Native hands to {@link MmsPlayerPrefetchModule#prefetch}:
 * the video url, its size in KB and its duration, from which the prefetched length is worked out.
 */
public class MmsPrefetchModel extends JsonModel {

    private String url;
    private long size;
    private long duration;

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }
}

package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import com.dalveren.navigator.JsonModel;

/**
 * One entry of the list React Native hands to {@link MmsPlayerPrefetchModule#abort}: the url whose
 * running prefetch is to stop.
 */
public class MmsPrefetchAbortModel extends JsonModel {

    private String url;

    public String getUrl() {
        return url;
    }
}

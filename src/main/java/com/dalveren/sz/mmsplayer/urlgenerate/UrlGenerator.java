/*
 * Turns video metadata or a server URL into an ordered list of candidate playback URLs, paired
 * with a flag.
 */
package com.dalveren.sz.mmsplayer.urlgenerate;

import android.util.Pair;

import java.util.List;

public interface UrlGenerator {
    Pair<List<PlayerUrl>, Boolean> generateUrls(
            MmsData mmsData, String videoServerUrl, String vid, int format);
}

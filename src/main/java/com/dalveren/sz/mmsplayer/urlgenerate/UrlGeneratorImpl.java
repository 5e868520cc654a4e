/*
 * Picks playback URLs for a video. It prefers MMS metadata formats when a feature toggle allows
 * them or when no server URL is given; otherwise it returns a single URL built from the server
 * URL. generateUrls asks selectFormat for one format matched to the network level from the
 * NetworkTypeProvider. buildUrls then turns that format and the default format into URLs, either
 * from the format's own url or by joining its path onto each "vod" host from the EndpointLookup.
 * The Boolean in the result tells whether any URL came from MMS data.
 */
package com.dalveren.sz.mmsplayer.urlgenerate;

import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mmsplayer.endpointservice.EndpointLookup;
import com.dalveren.sz.mmsplayer.endpointservice.NetworkTypeProvider;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UrlGeneratorImpl implements UrlGenerator {

    private final EndpointLookup endpointLookup;
    private final NetworkTypeProvider networkTypeProvider;

    public UrlGeneratorImpl(
            EndpointLookup endpointLookup, NetworkTypeProvider networkTypeProvider) {
        this.endpointLookup = endpointLookup;
        this.networkTypeProvider = networkTypeProvider;
    }

    /**
     * Returns false, rather than throwing, when the SDK has no feature toggle module.
     */
    public static boolean isFeatureEnabled(String key) {
        FeatureToggle2 featureToggle = ShopeeSdk.getModules().getFeatureToggle();
        return featureToggle != null && featureToggle.isEnabled(key);
    }

    /**
     * Maps a network level number to the definition names accepted at that level: level 1 accepts
     * only V270P, level 2 three middle definitions, level 3 the two highest.
     */
    static enum LevelToFormat {
        SLOW(1, Collections.singletonList("V270P")),
        NORMAL(2, Arrays.asList("V360P", "V480P", "V540P")),
        FAST(3, Arrays.asList("V640P", "V720P"));

        int level;
        List<String> supportFormats;

        private LevelToFormat(int level, List<String> supportFormats) {
            this.level = level;
            this.supportFormats = supportFormats;
        }

        /**
         * Linear search over the three constants; any level other than 1, 2 or 3 gives null.
         */
        static LevelToFormat get(int level) {
            for (LevelToFormat levelToFormat : values()) {
                if (levelToFormat.level == level) {
                    return levelToFormat;
                }
            }
            return null;
        }
    }

    @Override
    public Pair<List<PlayerUrl>, Boolean> generateUrls(
            MmsData mmsData, String videoServerUrl, String vid, int format) {
        // With neither source there is nothing to play, so a single empty URL is returned with the
        // flag false.
        if (mmsData == null && TextUtils.isEmpty(videoServerUrl)) {
            MmsPlayerLogger.reportException(
                    new IllegalArgumentException("mmsData and videoServerUrl is invalid"),
                    "#genPlayerUrls");
            return new Pair<>(Collections.singletonList(PlayerUrl.empty()), false);
        }
        // Inside this branch mmsData is never null, because an empty server URL with null mmsData
        // was already rejected above. Example: with mmsData present and the toggle off, server URL
        // "s" goes to the else branch, while an empty server URL still uses mmsData.
        if ((mmsData != null && isMmsDataEnabled()) || TextUtils.isEmpty(videoServerUrl)) {
            List<PlayerUrl> urls = new ArrayList<>();
            boolean isUseMms = false;
            if (mmsData.formats != null && mmsData.formats.size() > 0) {
                MmsData.Format selectedFormat = selectFormat(mmsData.formats);
                // The flag turns true as soon as a format list exists, even if the chosen format
                // yields no URL; the size check below resets it.
                isUseMms = true;
                if (selectedFormat != null) {
                    urls.addAll(buildUrls(mmsData, selectedFormat));
                }
            }
            // Default-format URLs are appended after those of the chosen format, so they sit later
            // in the list.
            if (mmsData.default_format != null) {
                isUseMms = true;
                urls.addAll(buildUrls(mmsData, mmsData.default_format));
            }
            // No usable MMS URL was built, so the result falls back to the server URL, which may
            // itself be empty or null here, and the flag is false.
            if (urls.size() == 0) {
                isUseMms = false;
                if (videoServerUrl == null) {
                    MmsPlayerLogger.logInfo("genPlayerUrls mmsData and videoServerUrl is invalid");
                }
                urls.add(new PlayerUrl(videoServerUrl, format, vid));
            }
            MmsPlayerLogger.logDebugTagged("UrlGeneratorImpl", "#genPlayerUrls isUseMms:" + isUseMms + " urls:" + urls);
            return new Pair<>(urls, isUseMms);
        } else {
            return new Pair<>(
                    Collections.singletonList(new PlayerUrl(videoServerUrl, format, vid)), false);
        }
    }

    protected boolean isMmsDataEnabled() {
        boolean enableMmsDataForPlayer = isFeatureEnabled("3d82d3b6d8a010c6ad131e5e39332ddc5b67dec7154e3001d519479ad76b82bc");
        MmsPlayerLogger.logDebugTagged("UrlGeneratorImpl", "feed_mmsplayer_use_mmsdata " + enableMmsDataForPlayer);
        return enableMmsDataForPlayer;
    }

    private MmsData.Format selectFormat(List<MmsData.Format> formats) {
        if (formats == null || formats.size() == 0) {
            return null;
        }
        // An unknown network type is reported and treated as the middle level, NORMAL.
        int networkType = networkTypeProvider.getNetworkType();
        LevelToFormat currUseLevel = LevelToFormat.get(networkType);
        if (currUseLevel == null) {
            MmsPlayerLogger.reportException(new IllegalStateException(), "#selectFormat get currUseLevel");
            currUseLevel = LevelToFormat.NORMAL;
        }
        List<MmsData.Format> validFormats = new ArrayList<>();
        for (MmsData.Format format : formats) {
            // Definitions are compared upper-cased, so "v360p" matches "V360P"; a format without a
            // definition never matches.
            if (format.defn != null
                    && currUseLevel.supportFormats.contains(format.defn.toUpperCase())) {
                validFormats.add(format);
            }
        }
        MmsData.Format selectedFormat;
        if (validFormats.size() > 0) {
            // Takes the middle match: with three matches index 1, with two index 1, with one index
            // 0.
            selectedFormat = validFormats.get(validFormats.size() / 2);
        } else {
            MmsPlayerLogger.logDebugTagged("UrlGeneratorImpl", "#selectFormat 没有匹配到，随机选一个format");
            // With no match, the middle of the full list is taken the same way, e.g. index 2 of
            // five formats.
            selectedFormat = formats.get(formats.size() / 2);
        }
        MmsPlayerLogger.logDebugTagged("UrlGeneratorImpl", "#selectFormat " + selectedFormat);
        return selectedFormat;
    }

    private List<PlayerUrl> buildUrls(MmsData mmsData, MmsData.Format selectedFormat) {
        List<PlayerUrl> urls = new ArrayList<>();
        // A format without a path needs its own url; with neither, nothing is added and the
        // problem is reported.
        if (TextUtils.isEmpty(selectedFormat.path)) {
            if (!TextUtils.isEmpty(selectedFormat.url)) {
                urls.add(new PlayerUrl(selectedFormat.url, selectedFormat.format, mmsData.vid));
            } else {
                MmsPlayerLogger.reportException(
                        new IllegalArgumentException(),
                        "#genPlayerUrls, selectedFormat args illegal:" + selectedFormat);
            }
        } else {
            // Each non-empty vod host adds one URL, in the order the lookup returns them; a null
            // host list adds none.
            List<String> vodHosts = endpointLookup.getEndpoints("vod");
            if (vodHosts != null) {
                for (String vodHost : vodHosts) {
                    // Empty hosts are skipped, and one trailing slash is trimmed so the join below
                    // does not double it.
                    if (TextUtils.isEmpty(vodHost)) {
                        continue;
                    } else if (vodHost.endsWith("/")) {
                        vodHost = vodHost.substring(0, vodHost.length() - 1);
                    }
                    // Example: host "h1/" trimmed to "h1" and path "/v/a.mp4" stripped to
                    // "v/a.mp4" join as "h1/v/a.mp4". The stripped path is written back to the
                    // format object, so later hosts and later callers see it without the slash.
                    if (selectedFormat.path.startsWith("/")) {
                        selectedFormat.path = selectedFormat.path.substring(1);
                    }
                    urls.add(
                            new PlayerUrl(
                                    vodHost + "/" + selectedFormat.path,
                                    selectedFormat.format,
                                    mmsData.vid));
                }
            }
        }
        return urls;
    }
}

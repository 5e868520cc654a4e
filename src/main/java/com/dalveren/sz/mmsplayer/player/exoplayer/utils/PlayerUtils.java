/*
 * Builds ExoPlayer media sources from URLs, creates configured players through ExoPlayerBuilder,
 * and resolves the cache directory paths. buildMediaSource picks DASH, HLS or progressive from the
 * URL's "type" query parameter, and otherwise uses a URL-prefix rule to detect DASH. DASH sources
 * use a direct HTTP data source, while HLS and progressive sources read through the caller's cache
 * data source factory. isCached asks the shared SimpleCache whether at least half of a URL's known
 * length is stored.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import com.dalveren.sz.mmsplayer.MmsPlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerCacheManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.LoadControlConfig;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

import java.io.File;

public class PlayerUtils {

  public static MediaSource buildMediaSource(Context context, String url, CacheDataSourceFactory dataSourceFactory) {
    // A null or empty URL is reported and still yields a progressive source for Uri.EMPTY, so
    // callers always get a non-null MediaSource.
    if (TextUtils.isEmpty(url)) {
      MmsPlayerLogger.reportException(new Exception("url is null"), "Url is null");
      return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.EMPTY);
    } else {
      MmsPlayerLogger.logDebugTagged("PlayerUtils", "buildMediaSource " + url);
    }
    // type: 0 dash, 1 hls, 2 progressive
    int type;
    Uri uri = Uri.parse(url);
    String typeStr = uri.getQueryParameter("type");

    // 优先匹配Uri参数里的type
    if (isDashVideoUrl(url) && TextUtils.isEmpty(typeStr)) {
      type = 0;
      uri = Uri.parse(url).buildUpon().appendQueryParameter("type", "dash").build();
    } else {
      type = 2;
    }

    // An explicit type overrides the URL rule: "?type=hls" gives HLS, "ss" is handled like "dash",
    // and an unknown value falls back to progressive.
    if (typeStr != null) {
      switch (typeStr) {
        case "mp4":
          type = 2;
          break;
        case "dash":
          type = 0;
          break;
        case "ss":
          type = 0;
          break;
        case "hls":
          type = 1;
          break;
        default:
          type = 2;
          break;
      }
    }

    switch (type) {
      case 0:
        String userAgent = Util.getUserAgent(context, "exampleapp");
        // DASH loads through a plain HTTP factory with 8000 ms connect and read timeouts and
        // cross-protocol redirects allowed, so it bypasses the cache factory that HLS and
        // progressive use.
        return new DashMediaSource.Factory(new DefaultHttpDataSourceFactory(userAgent, null, 8 * 1000, 8 * 1000, true))
            .createMediaSource(uri);
      case 1:
        return (new HlsMediaSource.Factory(dataSourceFactory)).createMediaSource(uri);
      default:
        ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        // Progressive sources use the extractors factory held by the shared PlayerPool.
        mediaSourceFactory.setExtractorsFactory(PlayerPool.getInstance().getExtractorsFactory());
        return mediaSourceFactory.createMediaSource(uri);
    }
  }

  /**
   * Each call uses a new builder, but all of them share ExoPlayerBuilder's static renderers
   * factory and its soft-decode state.
   */
  public static SimpleExoPlayer createPlayer(Context context) {
    DefaultTrackSelector trackSelector = new DefaultTrackSelector();
    LoadControlConfig loadControl = new LoadControlConfig();
    return new ExoPlayerBuilder(context)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .build();
  }

  /**
   * Creates the mmsplayer directory if it is missing, so callers can write into the returned path.
   */
  public static String getCacheDir() {
    String path = getStorageDir(MmsPlayerManager.getAppContext().getApplicationContext())
        + File.separator
        + "mmsplayer";
    if (!new File(path).exists()) {
      new File(path).mkdirs();
    }
    return path;
  }

  public static String getStorageDir(Context context) {
    // Uses the app-specific external files directory when storage is mounted and that directory is
    // available; otherwise it uses the internal files directory.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      File externalStorage = context.getExternalFilesDir(null);
      if (externalStorage != null) {
        return externalStorage.getPath();
      } else {
        return context.getFilesDir().getPath();
      }
    } else {
      return context.getFilesDir().getPath();
    }
  }

  public static String getCachePath() {
    // Only the parent directory is created by getCacheDir; this "cache" subfolder is not created
    // here.
    return getCacheDir() + File.separator + "cache";
  }

  public static boolean isDashVideoUrl(String url) {
    // For example, the prefix followed by "/abc" is DASH, while the same URL ending in "mp4" is
    // not.
    return !TextUtils.isEmpty(url)
        && !url.endsWith("mp4")
        && url.startsWith("https://cv.example/video");
  }

  public static boolean isCached(String videoUrl) {
    try {
      Uri videoUri = Uri.parse(videoUrl);
      DataSpec dataSpec = new DataSpec(videoUri);
      SimpleCache cache = ExoPlayerCacheManager.getInstance().getSimpleCache();
      // The key comes from the default key factory, which builds it from the URI, so it matches
      // only entries written under that same default key.
      String key = CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
      long length = ContentMetadata.getContentLength(cache.getContentMetadata(key));
      // An unknown length (not above zero) skips the cached-bytes query. With length 1001, the
      // threshold is 1001 / 2 = 500 by integer division, so 500 cached bytes counts as cached.
      Pair<Long, Long> result = Pair.create(length, length > 0 ? cache.getCachedBytes(key, 0, length) : 0L);

      return result.first > 0L && result.second >= result.first / 2;
    } catch (Exception e) {
      MmsPlayerLogger.reportException(e, "#queryIfCached");
      return false;
    }
  }
}

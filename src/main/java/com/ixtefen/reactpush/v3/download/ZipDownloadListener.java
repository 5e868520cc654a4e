/*
 * Listener for the patch zip started by DownloadThread. On success it tracks the download and
 * passes the name, version and diff list to handleBundles, which applies the patches. On failure
 * it tracks events that depend on whether a Call is present. It then hands the same diff list to
 * the v2 fallback downloader, which downloads every bundle in full.
 */
package com.ixtefen.reactpush.v3.download;

import androidx.core.util.Pair;

import com.ixtefen.reactpush.util.Downloader;

import java.io.File;

import okhttp3.Call;

import static com.ixtefen.reactpush.DensityHelper.eventTracker;

class ZipDownloadListener implements Downloader.DownloadListener {
  final DownloadThread downloadThread;
  final Pair<String, String> pair;

  ZipDownloadListener(final DownloadThread downloadThread, final Pair<String, String> pair) {
    this.downloadThread = downloadThread;
    this.pair = pair;
  }

  @Override
  public void onDownloaded(final File file) {
    eventTracker.trackError(pair.first, pair.second, true, null);
    eventTracker.trackFailure(pair.first, pair.second, true, null);
    // The name and version parsed from the zip URL go to handleBundles for patch event tracking.
    downloadThread.downloader.handleBundles(pair.first, pair.second, downloadThread.diffList);
  }

  @Override
  public void onFailed(final Call call, final Exception exception) {
    // With a Call present, only an error event marked unsuccessful is tracked. Without one, the
    // error event is marked successful and a failure event carries the message.
    if (call != null) {
      eventTracker.trackError(pair.first, pair.second, false, exception != null ? exception.getMessage() : null);
    } else {
      eventTracker.trackError(pair.first, pair.second, true, null);
      eventTracker.trackFailure(pair.first, pair.second, false, exception != null ? exception.getMessage() : null);
    }
    // Fallback
    downloadThread.downloader.fallbackDownloader.downloadBundles(downloadThread.diffList);
  }
}

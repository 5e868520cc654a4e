/*
 * Thread that prepares and starts the patch-zip download for one diff list. It parses the bundle
 * name and version from the zip URL for event tracking, and empties and recreates the patch
 * directory so no stale patches remain. It then starts a BundleInstaller that saves the zip under
 * bundleDir, using patchDir as its output directory. ZipDownloadListener receives the result. An
 * exception while setting up is tracked as an error and nothing further happens.
 */
package com.ixtefen.reactpush.v3.download;

import androidx.core.util.Pair;

import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.util.BundleInstaller;
import com.ixtefen.reactpush.util.FileUtil;

import java.io.File;
import java.util.List;

import static com.ixtefen.reactpush.DensityHelper.eventTracker;

class DownloadThread extends Thread {
  final BundleDownloader downloader;
  final String url;
  final List<BundleDiff> diffList;

  DownloadThread(final BundleDownloader downloader, final String url, final List<BundleDiff> diffList) {
    super();
    this.downloader = downloader;
    this.url = url;
    this.diffList = diffList;
  }

  @Override
  public void run() {
    // Parsing never throws; an unparseable URL gives null name and version in every tracked event.
    final Pair<String, String> nameVersion = downloader.parseZipName(url);
    try {
      final String zipFilePath = new File(downloader.bundleDir, FileUtil.ZIP_FILE_NAME).getPath();

      final File patchDir = new File(downloader.patchDir);
      // Delete existing patches
      FileUtil.deleteFiles(patchDir);
      // Create the dir again
      //noinspection ResultOfMethodCallIgnored
      patchDir.mkdirs();

      new BundleInstaller(downloader.httpClient, zipFilePath, downloader.patchDir, url, new ZipDownloadListener(this, nameVersion)).start();
    } catch (Exception e) {
      // Here neither handleBundles nor the fallback downloader runs, so the sync callback gets no
      // result.
      eventTracker.trackError(nameVersion.first, nameVersion.second, false, e.getMessage());
    }
  }
}

/*
 * Brings local bundles up to date with a list of diffs. A zip of patches is downloaded into
 * patchDir by DownloadThread, and handleBundles then applies a bsdiff patch to each changed
 * bundle. A bundle is downloaded whole when it is new, when it has no patch, or when its patch
 * fails. A CountDownLatch sized to the diff list gathers every per-bundle outcome. A final thread
 * then clears patchDir, recreates js.lock in bundleDir and reports success. When there is no zip
 * URL, the work goes to the v2 downloader instead.
 */
package com.ixtefen.reactpush.v3.download;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.facebook.common.internal.Files;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.Downloader;
import com.ixtefen.reactpush.util.FileUtil;
import com.ixtefen.reactpush.util.Md5Utils;
import com.ixtefen.reactpush.util.Status;
import com.ixtefen.reactpush.v2.sync.SyncCallback;
import com.dalveren.bsdiff.BSDiff;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import static com.ixtefen.reactpush.DensityHelper.eventTracker;
import static com.ixtefen.reactpush.DensityHelper.logger;
import static com.ixtefen.reactpush.DensityHelper.statusCallback;

public class BundleDownloader {
  final OkHttpClient httpClient;
  private final String mainDir;
  /**
   * bundleDir, patchDir, httpClient and fallbackDownloader are package-private because
   * DownloadThread and ZipDownloadListener read them directly.
   */
  final String bundleDir;
  private final SyncCallback syncCallback;
  final com.ixtefen.reactpush.v2.download.BundleDownloader fallbackDownloader;
  final String patchDir;
  private final Set<String> bundleFilter;

  public BundleDownloader(final OkHttpClient httpClient, final String mainDir, final String bundleDir, final Set<String> bundleFilter, final SyncCallback syncCallback) {
    this.httpClient = httpClient;
    this.mainDir = mainDir;
    this.bundleDir = bundleDir;
    this.syncCallback = syncCallback;
    this.fallbackDownloader = new com.ixtefen.reactpush.v2.download.BundleDownloader(httpClient, bundleDir, syncCallback);

    // Create download directory
    //noinspection ResultOfMethodCallIgnored
    new File(bundleDir).mkdirs();

    // patchDir sits inside bundleDir and is emptied after every successful run.
    this.patchDir = new File(bundleDir, FileUtil.PATCH_DIR_NAME).getPath();
    //noinspection ResultOfMethodCallIgnored
    new File(patchDir).mkdirs();
    this.bundleFilter = bundleFilter;
  }

  /**
   * The listener counts the latch down exactly once for each outcome. A failure also clears the
   * shared success flag and records the exception; a later failure overwrites the earlier
   * exception.
   */
  private void downloadBundle(final ReactBundle bundle, final CountDownLatch latch, final AtomicBoolean success, final AtomicReference<Exception> failure) {
    final Downloader.DownloadListener listener = new Downloader.DownloadListener()  {
      @Override
      public void onDownloaded(final File file) {
        latch.countDown();
      }

      @Override
      public void onFailed(final Call call, final Exception exception) {
        success.set(false);
        failure.set(exception);
        latch.countDown();
      }
    };
    //noinspection ConstantConditions
    final String bundleOutputFile = new File(bundleDir, bundle.getName().concat(".bundle")).getPath();
    new Downloader(httpClient, bundleOutputFile, bundle.getUrl(), listener).start();
  }

  /**
   * First is bundle name, second is version
   */
  @NonNull
  final Pair<String, String> parseZipName(final String url) {
    // Example: a URL ending in "home-42.zip" gives ("home", "42"). A name with no dash, no ".zip"
    // or no path segment throws inside the try, so the result is (null, null) and never null
    // itself.
    try {
      final String lastPathSegment = Uri.parse(url).getLastPathSegment();
      final String zipShortName = lastPathSegment.substring(0, lastPathSegment.lastIndexOf(".zip"));
      final String[] nameVersionArray = zipShortName.split(Pattern.quote("-"));
      return new Pair<>(nameVersionArray[0], nameVersionArray[1]);
    } catch (Exception e) {
      return new Pair<>(null, null);
    }
  }

  private void reportProgress(final ReactBundle bundle, final Status status) {
    if (bundle != null) {
      logger.debug("Patching: " + bundle.getName() + status.name());
      statusCallback.log("Downloading: " + bundle.getName(), status);
    }
  }

  private boolean applyPatch(final String name, final String version, final File oldFile, final File bundleFile, final File patchFile, final String expectedMd5, final String bundleName) {
    boolean patchSuccess = false;
    try {
      if (oldFile.exists() && patchFile.exists()) {
        final File tempFile = new File(bundleFile.getPath() + ".tmp");
        // The patch is written to a ".tmp" file, so the existing bundle is replaced only after the
        // result passes the MD5 check.
        final int status = BSDiff.patch(oldFile.getPath(), patchFile.getPath(), tempFile.getPath());
        if (status == 0) {
          final byte[] patchedContent = Files.toByteArray(tempFile);
          final String md5 = Md5Utils.md5(patchedContent);
          // The MD5 is compared on the patched output; on a mismatch the temp file is deleted and
          // false sends the caller to a full download.
          if (expectedMd5.equals(md5)) {
            bundleFile.delete();
            //noinspection ResultOfMethodCallIgnored
            tempFile.renameTo(bundleFile);
            patchSuccess = true;
          } else {
            logger.info("Failed to patch " + oldFile.getPath() + ". MD5 is " + md5 + ", expected " + expectedMd5);
            eventTracker.trackEvent(name, version, bundleName, false, "MD5 mismatch: " + md5 + ", expected " + expectedMd5);
            tempFile.delete();
            return false;
          }
        } else {
          logger.info("Failed to patch " + oldFile.getPath() + ". Status is " + status);
          eventTracker.trackEvent(name, version, bundleName, false, "Error code: " + status);
          tempFile.delete();
          return false;
        }
      } else {
        // A missing old bundle or a missing patch file returns false without tracking an event.
        return false;
      }
    } catch (Throwable t) {
      logger.error(t);
      eventTracker.trackEvent(name, version, bundleName, false, t.getMessage());
      return false;
    }

    // The success event is tracked only when status was 0 and the MD5 matched, since every other
    // path returns earlier.
    eventTracker.trackEvent(name, version, bundleName, true, null);
    return patchSuccess;
  }

  /**
   *
   * @param url zip file URL, null means don't have one
   */
  public void download(@Nullable final String url, @Nullable List<BundleDiff> diffList) {
    // A non-empty filter applies to a non-null diffList. It keeps only diffs that have an old bundle,
    // changed JS and a name in the filter.
    if (!bundleFilter.isEmpty() && diffList != null) {
      List<BundleDiff> filteredList = new ArrayList<>();
      for (final BundleDiff bundleDiff : diffList) {
        final ReactBundle oldBundle = bundleDiff.getBundle().first;
        if (oldBundle != null && bundleDiff.hasJSChanged() && bundleFilter.contains(oldBundle.getName())) {
          filteredList.add(bundleDiff);
        }
      }
      diffList = filteredList;
    }
    // Nothing to update: the lock is still created in bundleDir, and onSuccess(false) is reported
    // on a new thread, so the callback never runs on the caller's thread.
    if (diffList == null || diffList.isEmpty()) {
      new Thread() {
        @Override
        public void run() {
          File bundleLockFile = new File(bundleDir, FileUtil.JS_LOCK);
          try {
            bundleLockFile.createNewFile();
          } catch (IOException e) {
            logger.error(e);
          }
          syncCallback.onSuccess(false);
        }
      }.start();
    } else {
      // With no zip URL, patching is skipped and the v2 downloader handles every remaining diff.
      if (url == null) {
        fallbackDownloader.downloadBundles(diffList);
      } else {
        new DownloadThread(this, url, diffList).start();
      }
    }
  }

  void handleBundles(final String name, final String version, final List<BundleDiff> diffList) {
    final File lockFile = new File(bundleDir, FileUtil.JS_LOCK);
    String oldDir;
    // A lock already in bundleDir means a complete earlier set is there, so patches are applied to
    // those files; otherwise they are applied to the bundles in mainDir.
    if (lockFile.exists()) {
      oldDir = bundleDir;
    } else {
      oldDir = mainDir;
    }
    //noinspection ResultOfMethodCallIgnored
    if (lockFile.exists()) {
      // The lock is removed while work is in progress and recreated only after every bundle
      // succeeds, so a failed run leaves bundleDir without one.
      lockFile.delete();
    }

    // Each diff must count the latch down exactly once, whether it is deleted, already present,
    // patched or downloaded, or the final thread waits forever.
    final CountDownLatch latch = new CountDownLatch(diffList.size());
    final AtomicBoolean success = new AtomicBoolean(true);
    final AtomicReference<Exception> failure = new AtomicReference<>();

    statusCallback.info(diffList.size() + " bundles need to be handled");
    for (final BundleDiff bundleDiff : diffList) {
      if (bundleDiff.isBundleDeleted()) {
        logger.debug(bundleDiff.getBundle().first.getName() + " is deleted, ignoring");
        statusCallback.info(bundleDiff.getBundle().first.getName() + " is deleted, ignoring");
        latch.countDown();
      } else {
        // First let's confirm if the bundle has already been downloaded, in that case download is unnecessary
        final ReactBundle bundle = bundleDiff.getBundle().second;
        // An MD5 match on the existing file means a previous run already produced this bundle, so
        // no network or patch work is done.
        if (Md5Utils.checksumMatches(new File(bundleDir.concat(bundle.getName()).concat(".bundle")), bundle.getMd5())) {
          logger.debug(bundle.getName() + " is already downloaded, skipping");
          statusCallback.info(bundle.getName() + " is already downloaded, skipping");
          latch.countDown();
        } else {
          if (bundleDiff.isBundleNew()) {
            // Bundles that don't exist in the old manifest are always downloaded fresh
            logger.debug(bundleDiff.getBundle().second.getName() + " is newly added, downloading from network");
            downloadBundle(bundleDiff.getBundle().second, latch, success, failure);
          } else {
            final String patchFileName = bundle.getName().concat(FileUtil.PATCH_SUFFIX);
            final File patchFile = new File(patchDir, patchFileName);
            if (patchFile.exists()) {
              logger.debug(patchFileName + " exists, patching");
              reportProgress(bundle, Status.PROGRESS);
              final String bundleName = bundle.getName().concat(FileUtil.BUNDLE_SUFFIX);
              final File oldFile = new File(oldDir, bundleName);
              final File bundleFile = new File(bundleDir, bundleName);
              // Patch in another thread, falling back to a full download on failure
              new Thread() {
                @Override
                public void run() {
                  boolean patchSuccess = applyPatch(name, version, oldFile, bundleFile, patchFile, bundle.getMd5(), bundle.getName());
                  if (patchSuccess) {
                    reportProgress(bundle, Status.SUCCESS);
                    latch.countDown();
                  } else {
                    reportProgress(bundle, Status.FAILED);
                    logger.info("Failed to patch " + oldFile.getPath() + ", falling back to downloading");
                    // When a patch fails, the whole bundle is downloaded, and that download's
                    // listener does the countdown this branch skipped.
                    downloadBundle(bundle, latch, success, failure);
                  }
                }
              }.start();
            } else {
              logger.debug(patchFileName + " doesn't exist, falling back to downloading");
              downloadBundle(bundle, latch, success, failure);
            }
          }
        }
      }
    }

    // Waits for every bundle, then clears patches, recreates the lock and reports onSuccess(true),
    // or reports onFailure if any bundle failed.
    new Thread() {
      @Override
      public void run() {
        try {
          latch.await();
          // On failure patchDir is kept and no lock is written; the recorded exception, possibly
          // null, is passed to onFailure.
          if (!success.get()) {
            syncCallback.onFailure(failure.get());
            return;
          }
          FileUtil.deleteFiles(new File(patchDir));
          //noinspection ResultOfMethodCallIgnored
          lockFile.createNewFile();
          syncCallback.onSuccess(true);
        } catch (IOException | InterruptedException ie) {
          logger.error(ie);
          syncCallback.onFailure(ie);
        }
      }
    }.start();
  }
}

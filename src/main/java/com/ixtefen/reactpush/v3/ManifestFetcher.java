/*
 * Base class for manifest syncing that keeps the bundle store, version data and bundle filter for
 * its subclasses. fetchJson makes a blocking OkHttp GET through React Native's shared client and
 * maps the body to a class with Gson. It returns null on any failure, whether from the network,
 * the HTTP status or parsing. fetchManifest wraps that call: it reports progress, then either
 * success, or failure to both the status log and the SyncCallback. performSync is not implemented
 * here.
 */
package com.ixtefen.reactpush.v3;

import androidx.annotation.Nullable;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.Status;
import com.ixtefen.reactpush.v0.BundleSyncer;
import com.ixtefen.reactpush.v0.SyncCallback;
import com.ixtefen.reactpush.v3.data.VersionInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static com.ixtefen.reactpush.DensityHelper.gson;
import static com.ixtefen.reactpush.DensityHelper.logger;
import static com.ixtefen.reactpush.DensityHelper.statusCallback;

public class ManifestFetcher extends BundleSyncer {
  protected final BundleStore store;
  protected final String rnVersion;
  protected final VersionInfo versionInfo;
  protected final BundleFilter config;

  public ManifestFetcher(final BundleStore store, final String buildNumber, final String manifestUrlMapping, final VersionInfo versionInfo, final BundleFilter config) {
    this.store = store;
    this.rnVersion = buildNumber;
    this.versionInfo = versionInfo;
    // The density folder is computed from the diff threshold, and the return value is discarded.
    DensityHelper.getDensityFolder(versionInfo.getDiffThreshold());
    this.config = config;
  }

  /**
   * Fetch json from remote server
   * @param url remote url
   * @return pojo with data filled (null if any error happened)
   */
  @Nullable
  private <T> T fetchJson(final String url, final Class<T> clazz) throws RuntimeException {
    final OkHttpClient okHttpClient = OkHttpClientProvider.getOkHttpClient();
    // "Connection: close" asks the server not to keep the connection alive after this single
    // request.
    final Request request = new Request.Builder().url(url).header("Connection","close").build();
    try {
      // execute() blocks the calling thread, so this must not run on the main thread.
      final Response response = okHttpClient.newCall(request).execute();
      final ResponseBody body = response.body();
      if (!response.isSuccessful() || body == null) {
        response.close();
        // This exception is caught by the catch block below, so a bad HTTP status only gets logged
        // and the method returns null.
        throw new RuntimeException("Failed to download (meta-)manifest. HTTP error code: " + String.valueOf(response.code()));
      }
      logger.debug("(Meta-)manifest downloaded from " + url);

      return gson.fromJson(body.string(), clazz);
    } catch (Exception e) {
      // Any failure is logged and null is returned
      logger.error(e);
    }
    return null;
  }

  @Nullable
  protected Manifest fetchManifest(final SyncCallback callback, final String newVersion, String manifestUrl) {
    logger.info("New manifest version available: " + newVersion + ", downloading");
    statusCallback.log("New manifest version available: " + newVersion, Status.PROGRESS);

    Manifest manifest = fetchJson(manifestUrl, Manifest.class);
    // An empty manifest is treated the same as a failed download, and the callback receives
    // onFailure.
    if (manifest == null || manifest.isEmpty()) {
      statusCallback.log("New manifest version available: " + newVersion, Status.FAILED);
      callback.onFailure(new RuntimeException("Manifest is invalid"));
      return null;
    }
    logger.debug("Manifest is updated");
    statusCallback.log("New manifest version available: " + newVersion, Status.SUCCESS);
    return manifest;
  }

  @Override
  protected void performSync(SyncCallback callback) {
    // A call on a ManifestFetcher whose subclass does not override this method throws
    // AbstractMethodError.
    throw new AbstractMethodError();
  }
}

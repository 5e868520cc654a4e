/*
 * Fetches a font archive into the app's font directory, unpacks it there, and retries a failed
 * attempt. The shared instance builds its downloader at class initialization from an environment
 * read out of the SDK's app config, so the download base URL is fixed from then on. download and
 * downloadFromUrl both lead into startDownload, which writes and unzips on an IO thread and
 * reports the outcome on the main thread to onDownloadSuccess or onDownloadError. Those handlers
 * clear the in-flight handle and may start another attempt, capped by a retry counter that is
 * never reset.
 */
package com.dalveren.sz.szwidget.roboto.download;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.network.NetworkProvider;
import com.dalveren.sz.szwidget.roboto.RobotoTypefaces2;
import com.dalveren.sz.szwidget.utils.FileUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Downloads and unpacks the font archive.
 */

public class FontDownloader {

    /**
     * Created eagerly, so the SDK modules are queried when this class is first loaded, not at the
     * first download call.
     */
    private static final FontDownloader INSTANCE = new FontDownloader();

    /**
     * Non-null while an attempt is running; startDownload refuses to begin another until a handler
     * clears it through cancelDownload.
     */
    private volatile Disposable disposable;
    /**
     * Counts attempts for the life of the process, not per call.
     */
    private volatile int retryCount = 0;

    private final RetrofitDownloader downloader;

    private FontDownloader() {
        downloader = new RetrofitDownloader(getBaseUrl(resolveEnvironment()), buildHttpClient());
    }

    /**
     * Clears the field as well as disposing it, because startDownload treats any non-null handle
     * as a download still in flight.
     */
    private void cancelDownload() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    private synchronized void startDownload(final String downloadUrl, final String fontDir,
                                            final String fontZipName) {
        if (disposable != null) {
            return;
        }

        // Stop after one retry.
        if (retryCount > 1) {
            return;
        }

        final File zipFile = new File(fontDir, fontZipName);

        // The zip is kept after a good unzip and only appears under this name after the temp file
        // is renamed, so its presence means an earlier attempt finished; a failed unzip deletes it
        // before retrying.
        if (zipFile.exists()) {
            return;
        }

        // Worked example: the first call moves the count from 0 to 1 and the retry moves it to 2;
        // any later call sees 2 > 1 and returns, so at most two attempts run.
        retryCount++;

        // onFileReady runs on the IO thread inside the downloader's map step, and its boolean is
        // the value later handed to onDownloadSuccess.
        disposable = downloader.downloadFile(downloadUrl, zipFile, new RetrofitDownloader.DownloadCallback2() {
            @Override
            public boolean onFileReady(String filePath) {
                final File zipFile = new File(filePath);
                if (zipFile.exists()) {
                    return FileUtils2.unzip(filePath);
                } else {
                    return false;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aBoolean -> onDownloadSuccess(fontDir, downloadUrl, fontZipName, aBoolean),
                        throwable -> onDownloadError(fontDir, downloadUrl, fontZipName, throwable)
                );
    }

    private AppConfig getAppApplication() {
        final SdkModules modules = ShopeeSdk.getModules();
        if (modules != null) {
            ApplicationModule applicationModule = modules.getApplication();
            if (applicationModule != null) {
                return applicationModule.getAppConfig();
            }
        }

        return null;
    }

    private String getBaseUrl(String env) {
        String baseUrl;

        // "test", "staging" and any unknown value all map to the test path; only "uat" and "live"
        // get their own.
        if ("test".equals(env)) {
            baseUrl = "https://cdn.example/download/test/";
        } else if ("uat".equals(env)) {
            baseUrl = "https://cdn.example/download/uat/";
        } else if ("staging".equals(env)) {
            baseUrl = "https://cdn.example/download/test/";
        } else if ("live".equals(env)) {
            baseUrl = "https://cdn.example/download/live/";
        } else {  // Default
            baseUrl = "https://cdn.example/download/test/";
        }

        return baseUrl;
    }

    private OkHttpClient buildHttpClient() {
        NetworkProvider networkProvider = null;
        SdkModules modules = ShopeeSdk.getModules();
        if (modules != null) {
            networkProvider = ShopeeSdk.getModules().getNetwork();
        }

        OkHttpClient okHttpClient = null;

        if (networkProvider != null) {
            okHttpClient = networkProvider.getHttpClient();
        }

        // Without an SDK client, a fresh client with 30-second connect, read and write timeouts is
        // built.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build();
        } else {
            // Builds a separate client from the SDK one; OkHttp's newBuilder keeps its settings
            // and shares its connection pool.
            okHttpClient = okHttpClient.newBuilder()
                    .build();
        }

        return okHttpClient;
    }

    /**
     * The environment key is the configured app name; a missing config or an empty name falls back
     * to "live".
     */
    private String resolveEnvironment() {
        String env;

        AppConfig appConfig = getAppApplication();
        if (appConfig == null) {
            env = "live";
        } else {
            env = appConfig.getAppName();
        }

        if (TextUtils.isEmpty(env)) {
            env = "live";
        }

        return env;
    }

    private String getFontsZipUrl(String env) {
        return getBaseUrl(env) + "android_fonts.zip";
    }

    public static FontDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * isUnzip false means the zip was absent or extraction failed; both the directory and the zip
     * are removed so the zip-exists guard in startDownload does not block the retry.
     */
    private void onDownloadSuccess(String fontDir, String downloadUrl, String fontZipName, Boolean isUnzip) throws Exception {
        cancelDownload();

        if(!isUnzip) {
            FileUtils2.deleteFile(fontDir);
            new File(fontDir, fontZipName).delete();
            startDownload(downloadUrl, fontDir, fontZipName);
        }
    }

    /**
     * Clears the handle first so the retry is not rejected as a running download; the retry
     * counter still caps it.
     */
    private void onDownloadError(String fontDir, String downloadUrl, String fontZipName, Throwable throwable) throws Exception {
        cancelDownload();
        FileUtils2.deleteFile(fontDir);
        startDownload(downloadUrl, fontDir, fontZipName);
    }

    public void download(Context context) {
        if (context == null) {
            return;
        }

        // Resolved again here; the archive URL is the environment's base URL plus the archive
        // name.
        String env = resolveEnvironment();
        String downloadUrl = getFontsZipUrl(env);
        downloadFromUrl(context, downloadUrl);
    }

    public void downloadFromUrl(Context context, String downloadUrl) {
        if (context == null) {
            return;
        }

        // The archive is always saved locally as "fonts.zip", whatever its remote name.
        String fontDir = RobotoTypefaces2.getFontDirectory(context);
        String fontZipName = "fonts.zip";
        startDownload(downloadUrl, fontDir, fontZipName);
    }
}

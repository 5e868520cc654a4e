/*
 * Downloads a zip through a Downloader that reports back to this object, then unpacks the file
 * into the extract directory before passing success or failure to the caller's listener. The
 * finished and cancelled flags are shared between the callbacks and cancel. Once either callback
 * has started, cancel returns false, and after a successful cancel no callback reaches the caller.
 * Call start to begin the transfer; calling cancel before start finds no call and returns false.
 */
package com.ixtefen.reactpush.util;

import com.facebook.react.modules.network.ProgressListener;
import com.ixtefen.reactpush.DensityHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class BundleInstaller implements Downloader.DownloadListener {

    /**
     * Set at the top of both callbacks, before the cancelled check, so cancel sees a completed
     * download even when forwarding is skipped.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final Downloader.DownloadListener listener;
    private final Downloader downloader;
    private final String extractDir;

    public BundleInstaller(OkHttpClient client, String destination, String extractDir, String url, Downloader.DownloadListener listener) {
        downloader = new Downloader(client, destination, url, this);
        this.extractDir = extractDir;
        this.listener = listener;
    }

    public BundleInstaller(OkHttpClient client, String destination, String extractDir, String url, Downloader.DownloadListener listener, boolean async, ProgressListener progressListener) {
        downloader = new Downloader(client, destination, url, this, async, progressListener);
        this.extractDir = extractDir;
        this.listener = listener;
    }

    private void extract(String zipFile, String targetDirectory) throws IOException {
        DensityHelper.logger.debug("Extracting: " + zipFile + " to " + targetDirectory);
        InputStream in = new FileInputStream(zipFile);
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in));
        ZipEntry ze = null;
        byte[] buffer = new byte[1024];
        try {
        // The trailing separator stops a sibling such as /data/b2 from passing the prefix test for
        // a target of /data/b.
        String targetPath = new File(targetDirectory).getCanonicalPath() + File.separator;
        while ((ze = zin.getNextEntry()) != null) {
            String path = ze.getName();
            // Example: the entry ../x under /data/b resolves to /data/x, which lacks the /data/b/
            // prefix and is rejected below.
            File unzipFile = new File(targetDirectory, path);
            // Reject entries that would be written outside the target directory
            if (!unzipFile.getCanonicalPath().startsWith(targetPath)) {
                zin.close();
                throw new IOException("Invalid zip entry: " + path);
            }
            if (ze.isDirectory()) {
                unzipFile.mkdirs();
            } else {
                // Parent directories are created here because a file entry can appear without a
                // directory entry before it.
                unzipFile.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(unzipFile);
                try {
                    int count;
                    while ((count = zin.read(buffer, 0, 1024)) > -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
                zin.closeEntry();
            }
        }
        } finally {
        zin.close();
        }
    }

    @Override
    public void onDownloaded(File zipFile) {
        finished.set(true);
        if (cancelled.get()) {
            return;
        }
        try {
            // Extraction runs on whichever thread delivered the download callback. On success the
            // caller's listener receives the zip file, not the extracted directory.
            extract(zipFile.getPath(), extractDir);
            listener.onDownloaded(zipFile);
        } catch (IOException e) {
            DensityHelper.logger.info("Failed to extract " + zipFile.getPath() + " to " + extractDir);
            // Extraction errors have no OkHttp call to report, so null is passed.
            listener.onFailed(null, e);
        }
    }

    @Override
    public void onFailed(Call call, Exception e) {
        finished.set(true);
        if (cancelled.get()) {
            return;
        }
        listener.onFailed(call, e);
    }

    public boolean cancel() {
        Call call = downloader.call;
        // Cancelling requires all three: the download was started in non-async mode, it is still
        // running, and start has created a call.
        boolean cancellable = !downloader.async && !finished.get() && call != null;
        if (cancellable) {
            cancelled.set(true);
            call.cancel();
            return true;
        }
        return false;
    }

    public Call start() {
        return downloader.start();
    }
}

/*
 * Fetches one URL with OkHttp and saves the body to a destination path, reporting the result to a
 * DownloadListener and, when a ProgressListener is given, reporting byte progress too. start
 * builds the call and either enqueues it on OkHttp's dispatcher or, in async mode, runs it
 * synchronously on a new thread; both routes end in onResponse or onFailure. The body is written
 * to the destination plus .tmp and then renamed over the destination.
 */
package com.ixtefen.reactpush.util;

import com.facebook.react.modules.network.ProgressListener;
import com.facebook.react.modules.network.ProgressResponseBody;
import com.ixtefen.reactpush.DensityHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader implements Callback {

    /**
     * Null until start runs. Package-visible so BundleInstaller can cancel the request.
     */
    Call call;
    /**
     * When true, start runs the call with execute on its own thread instead of enqueue.
     */
    final boolean async;
    private final String url;
    private final String destination;
    private final OkHttpClient client;
    private final DownloadListener listener;
    private final ProgressListener progressListener;

    public Downloader(OkHttpClient client, String destination, String url, DownloadListener listener) {
        this(client, destination, url, listener, false, null);
    }

    public Downloader(OkHttpClient client, String destination, String url, DownloadListener listener, boolean async, ProgressListener progressListener) {
        this.client = client;
        this.listener = listener;
        this.destination = destination;
        this.url = url;
        this.progressListener = progressListener;
        this.async = async;
    }

    private Response interceptWithProgress(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Wraps the network response body so that each read reports progress to the listener.
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), progressListener))
                .build();
    }

    private void notifyFailure(Call call, Exception e) {
        DensityHelper.logger.info("Downloading failed: " + e.getMessage() + " - " + call.request().url());
        DensityHelper.logger.error(e);
        listener.onFailed(call, e);
    }

    private void reportStatus(Status status) {
        // Only destinations containing the download folder are reported, labelled by the last path
        // segment: a/b/c.zip is logged as Downloading: c.zip.
        if (destination.contains(FileUtil.DOWNLOAD_FOLDER)) {
            String[] parts = destination.split("/");
            String name = parts[parts.length - 1];
            DensityHelper.statusCallback.log("Downloading: " + name, status);
        }
    }

    public Call start() {
        try {
            DensityHelper.logger.debug("Downloading file: " + url + " to " + destination);
            reportStatus(Status.PROGRESS);
            Request request = new Request.Builder().url(url).build();
            OkHttpClient client = this.client;
            if (progressListener != null) {
                // A derived client is built so the progress interceptor applies to this call only
                // and the shared client is left unchanged.
                client = client.newBuilder().addNetworkInterceptor(this::interceptWithProgress).build();
            }
            call = client.newCall(request);
            if (async) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // An IOException is routed to onFailure, as with an enqueued call. Any
                            // other Exception is only logged, so the listener gets no callback for
                            // it.
                            onResponse(call, call.execute());
                        } catch (IOException e) {
                            onFailure(call, e);
                        } catch (Exception e) {
                            DensityHelper.logger.error(e);
                        }
                    }
                }.start();

            } else {
                call.enqueue(this);
            }
            return call;
        } catch (Exception e) {
            DensityHelper.logger.error(e);
        }
        // Null is returned when building or starting the call throws; the error is logged and the
        // listener is not notified.
        return null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        notifyFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.isSuccessful()) {
                InputStream in = response.body().byteStream();
                // Writing to a .tmp sibling keeps a partial body from replacing an existing file
                // at the destination, because a failed write throws before the delete below.
                File file = new File(destination + ".tmp");
                file.getParentFile().mkdirs();
                try (BufferedInputStream bin = new BufferedInputStream(in);
                     OutputStream fout = new FileOutputStream(file)) {
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = bin.read(data)) != -1) {
                        fout.write(data, 0, count);
                    }
                    fout.flush();
                }

                // The old destination is deleted first because renameTo can fail when the target
                // already exists.
                if (file.exists() && file.isFile()) {
                    new File(destination).delete();
                }
                File dstFile = new File(destination);
                if (file.renameTo(dstFile)) {
                    if (progressListener != null) {
                        long length = dstFile.length();
                        // A final callback with done and total equal and the done flag true marks
                        // completion, using the file length as the byte count.
                        progressListener.onProgress(length, length, true);
                    }
                    DensityHelper.logger.debug("Downloaded: " + destination);
                    reportStatus(Status.SUCCESS);
                    listener.onDownloaded(new File(destination));
                } else {
                    reportStatus(Status.FAILED);
                    // A failed rename has no exception of its own, so it is reported with the HTTP
                    // response message.
                    notifyFailure(call, new Exception(response.message()));
                }
            } else {
                // An unsuccessful status closes the response before reporting, which releases the
                // connection.
                response.close();
                reportStatus(Status.FAILED);
                notifyFailure(call, new Exception(response.message()));
            }
        } catch (Exception e) {
            reportStatus(Status.FAILED);
            notifyFailure(call, e);
        }
    }

    public interface DownloadListener {

        void onDownloaded(File file);

        void onFailed(Call call, Exception e);
    }
}

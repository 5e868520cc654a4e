/*
 * Runs each download on a fixed thread pool. The thread executes the prepared OkHttp call
 * synchronously, streams the body into the media cache controller and reports start, progress and
 * outcome through OnProcessCallback. An aborted call is reported as onCancel when the
 * DownloadCall's cancel flag is set and as onPause otherwise; other failures become onError. Once
 * the request is attempted, onFinish comes last from the finally block, so the client can free the
 * slot.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadProcessor {

    private static final String TAG = "DownloadProcessor";

    private Executor executor;

    /**
     * count bounds how many downloads transfer at once; extra runnables wait in the pool queue.
     */
    public DownloadProcessor(int count) {
        executor = Executors.newFixedThreadPool(count);
    }

    public void download(DownloadCall downloadCall, OnProcessCallback callback) {
        executor.execute(new DownloadRunnable(downloadCall, callback));
    }

    interface OnProcessCallback {

        void onStart(DownloadCall downloadCall);

        void onProcess(DownloadCall downloadCall);

        void onPause(DownloadCall downloadCall);

        void onCompleted(DownloadCall downloadCall);

        void onCancel(DownloadCall downloadCall);

        void onError(DownloadCall downloadCall, Exception exception);

        void onFinish(DownloadCall downloadCall);

    }

    private static class DownloadRunnable implements Runnable {

        private DownloadCall downloadCall;
        /**
         * Bytes already on disk at start plus bytes written during this run.
         */
        private long progress;

        private OnProcessCallback callback;

        public DownloadRunnable(DownloadCall downloadCall, OnProcessCallback callback) {
            this.downloadCall = downloadCall;
            this.callback = callback;
        }

        /**
         * Only a fresh download (isFirst) deletes an existing file, so a resumed one keeps its
         * partial data.
         */
        private File createFile(String downloadDir, String fileName, boolean isFirst) {
            File dir = new File(downloadDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(downloadDir, fileName);
            if (isFirst && file.exists()) {
                file.delete();
            }
            return file;
        }

        /**
         * 关闭流
         *
         * @param closeables
         */
        public void close(Closeable... closeables) {
            if (closeables == null) return;
            try {
                for (Closeable closeable : closeables) {
                    if (null != closeable) {
                        closeable.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            InputStream is = null;
            if (null == callback) {
                // Checked before any file work, so a null callback fails the task on the pool
                // thread without any event.
                throw new IllegalArgumentException("callback can't be null");
            }
            File file = createFile(downloadCall.getDownloadDir(), downloadCall.getFileName(), downloadCall.getStartPosition() == 0);
            // Counting the existing file keeps progress continuous across a resume.
            progress = SSZMediaCacheUtil.getFileSize(file);
            downloadCall.setProgress(progress);
            callback.onStart(downloadCall);
            final Call call = downloadCall.getCall();
            try {
                // Blocks this pool thread until the response arrives or the call is aborted.
                Response response = call.execute();
                ResponseBody responseBody = response.body();
                // A non-2xx response is reported as onError; onFinish still runs from finally.
                if (!response.isSuccessful()) {
                    MediaLog.d(TAG, "run: response code " + response.code());
                    close(responseBody);
                    callback.onError(downloadCall, new IOException("response code " + response.code()));
                    return;
                }

                if (null != responseBody) {
                    // contentLength() covers only the bytes still to come, so the bytes already on
                    // disk are added: 4096 on disk plus 6000 remaining gives 10096. An unknown
                    // length is -1, which makes total one less than progress.
                    long total = responseBody.contentLength() + progress;
                    downloadCall.setTotal(total);
                    is = responseBody.byteStream();
                    SSZMediaCacheManager.getInstance(downloadCall.getContext()).getController().addResource(is, downloadCall.getResType(), downloadCall.getUUID(), downloadCall.getMD5(), downloadCall.getFileName(), new ISSZMediaWriteCallback() {
                        @Override
                        public void onComplete() {
                            callback.onCompleted(downloadCall);
                        }

                        @Override
                        public void onError() {
                            callback.onError(downloadCall, new IOException("response is null"));
                        }

                        @Override
                        public boolean onException(Exception exception) {
                            // Returns true after reporting a cancel or pause; any other exception
                            // waits 200 ms and returns false without reporting anything here.
                            if (call.isCanceled() && downloadCall.isCancel()) {
                                callback.onCancel(downloadCall);
                                return true;
                            }

                            if (call.isCanceled()) {
                                callback.onPause(downloadCall);
                                return true;
                            }

                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            return false;
                        }

                        @Override
                        public void onProgress(int length) {
                            // Accumulates per chunk so callers see absolute bytes, including those
                            // from earlier runs.
                            progress += length;
                            downloadCall.setProgress(progress);
                            callback.onProcess(downloadCall);
                        }
                    }, downloadCall.isNeedUnZip());
                } else {
                    MediaLog.d(TAG, "run: responseBody == null");
                    callback.onError(downloadCall, new IOException("response is null"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Both branches require the OkHttp call to be canceled; the DownloadCall flag
                // alone decides between cancel and pause, and only other failures reach onError
                // after a 200 ms wait.
                if (call.isCanceled() && downloadCall.isCancel()) {
                    callback.onCancel(downloadCall);
                    return;
                }

                if (call.isCanceled()) {
                    callback.onPause(downloadCall);
                    return;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                callback.onError(downloadCall, e);
            } finally {
                // The stream is closed before onFinish, which lets the client remove the call and
                // promote the next one.
                close(is);
                callback.onFinish(downloadCall);
            }
        }
    }
}

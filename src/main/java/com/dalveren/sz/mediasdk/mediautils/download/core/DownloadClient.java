/*
 * Schedules downloads through a list of waiting calls and a list of running calls capped at
 * maxRequests, and hands running calls to a DownloadProcessor thread pool. Processor events come
 * back through the adapter in runCall. It frees the running slot, promotes a waiting call,
 * re-queues paused calls at the head of the waiting list, and posts user callbacks to the main
 * thread. Callbacks are stored per call key, so the string-taking operations expect that key
 * rather than a bare URL.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadClient {

    private static final String TAG = "DownloadClient";

    /**
     * Used to build every request; a null argument to the constructors gets a default client.
     */
    private OkHttpClient okHttpClient;
    private int maxRequests = 3;
    private Context context;

    /**
     * Waiting calls; paused calls are inserted at index 0, promoteCalls takes from the tail and
     * resume takes from the head.
     */
    private CopyOnWriteArrayList<DownloadCall> readyCalls;
    /**
     * Calls handed to the processor; its size is what is compared with maxRequests.
     */
    private CopyOnWriteArrayList<DownloadCall> runningCalls;
    private DownloadProcessor downloadProcessor;

    /**
     * Keyed by DownloadCall.getKey(); enqueueing the same key again replaces the callback, and
     * quit clears the map so aborted calls report nothing.
     */
    private ConcurrentHashMap<String, DownloadCallback> downloadCallbackMap;

    /**
     * A single thread, so file deletions run off the calling thread, one after another in
     * submission order.
     */
    private Executor clearExecutor;
    private Handler uiHandler;

    private final int START = 1;
    private final int PROCESS = 2;
    private final int PAUSE = 3;
    private final int COMPLETED = 4;
    private final int CANCEL = 5;
    private final int ERROR = 6;

    /**
     * Index into runningCalls of the call displaced when enqueueCall finds every slot taken; it
     * must be below the running count at that moment or get() throws IndexOutOfBoundsException.
     */
    private int mDefaultWaitRequestIndex = 0;

    /**
     * Set by pauseAll and cleared only by resume; while it is set, promoteCalls starts nothing.
     */
    private boolean mPauseAll = false;

    public DownloadClient() {
        this(null);
    }

    public DownloadClient(OkHttpClient okHttpClient) {
        this(okHttpClient, 3);
    }

    public DownloadClient(OkHttpClient okHttpClient, int maxRequests) {
        if (okHttpClient != null) {
            this.okHttpClient = okHttpClient;
        } else {
            this.okHttpClient = new OkHttpClient.Builder().build();
        }
        this.maxRequests = maxRequests;
        this.readyCalls = new CopyOnWriteArrayList<>();
        this.runningCalls = new CopyOnWriteArrayList<>();
        this.downloadProcessor = new DownloadProcessor(maxRequests);
        this.downloadCallbackMap = new ConcurrentHashMap<>();
        this.clearExecutor = Executors.newSingleThreadExecutor();
        // Bound to the main looper so every user callback runs on the main thread.
        this.uiHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Rebuilds the request to continue from the bytes already counted, e.g. progress 4096 gives
     * "bytes=4096-", then places the call at the head of the waiting list.
     */
    private synchronized void addReadyCallFromRunning(DownloadCall downloadCall) {
        prepareCall(downloadCall, downloadCall.getProgress());
        readyCalls.add(0, downloadCall);
    }

    /**
     * 删除本地文件
     *
     * @param call
     */
    private void deleteFile(DownloadCall call) {
        clearExecutor.execute(new ClearRunnable(call.getDownloadDir(), call.getFileName()));
    }

    private DownloadCallback getCallback(DownloadCall downloadCall) {
        return downloadCallbackMap.get(downloadCall.getKey());
    }

    /**
     * The argument is compared with getKey(), not with the URL alone.
     */
    private DownloadCall getReadyCall(String url) {
        for (DownloadCall call : readyCalls) {
            if (url.equals(call.getKey())) {
                return call;
            }
        }
        return null;
    }

    private DownloadCall getRunningCall(String url) {
        for (DownloadCall call : runningCalls) {
            if (url.equals(call.getKey())) {
                return call;
            }
        }
        return null;
    }

    private DownloadCall getWaitingCall(String url) {
        for (DownloadCall call : readyCalls) {
            if (url.equals(call.getKey())) {
                return call;
            }
        }
        return null;
    }

    /**
     * 回调处理
     *
     * @param state
     * @param downloadCall
     * @param exception
     */
    private void handleCallback(int state, DownloadCall downloadCall, Exception exception) {
        // The callback is looked up when the event occurs. Progress and total are read when the
        // posted runnable runs on the main thread, so they can be newer than at posting time.
        DownloadCallback callback = getCallback(downloadCall);
        if (callback != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case START:
                            callback.onStart(downloadCall.getUrl());
                            break;
                        case PROCESS:
                            callback.onProgress(downloadCall.getUrl(), downloadCall.getProgress(), downloadCall.getTotal());
                            break;
                        case PAUSE:
                            callback.onPause(downloadCall.getUrl(), downloadCall.getProgress(), downloadCall.getTotal());
                            break;
                        case COMPLETED:
                            callback.onCompleted(downloadCall.getUrl(), downloadCall.getTotal());
                            break;
                        case CANCEL:
                            callback.onCancel(downloadCall.getUrl(), downloadCall.getProgress(), downloadCall.getTotal());
                            break;
                        case ERROR:
                            callback.onError(downloadCall.getUrl(), downloadCall.getProgress(), downloadCall.getTotal(), exception);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Removing the call here frees its slot at once, before the processor's onFinish; without the
     * cancel flag, an abort that surfaces as an exception is reported as onPause, which puts the
     * call back into readyCalls.
     */
    private void pauseRunningCall(DownloadCall call) {
        // 取消请求时，会触发 okHttp 的 IOException 异常回调
        // 回调处理在 DownloadProcessor.run() 中
        if (null == call || null == call.getCall()) {
            return;
        }
        call.getCall().cancel();
        runningCalls.remove(call);
    }

    /**
     * OkHttp calls can be executed only once, so each start or resume needs a fresh Call. The
     * rebuilt request keeps url, directory, name, uuid, type and md5 and takes the new start
     * position; total and needUnZip stay on the DownloadCall itself.
     */
    private void prepareCall(DownloadCall downloadCall, long startPosition) {
        Request request = new Request.Builder()
                        .url(downloadCall.getUrl())
                        .addHeader("RANGE", "bytes=" + startPosition + "-") //断点续传
                        .build();
        DownloadRequest downloadRequest = (new DownloadRequest.Builder()).url(downloadCall.getUrl())
                .downloadDir(downloadCall.getDownloadDir())
                .fileName(downloadCall.getFileName())
                .startPosition(startPosition)
                .uuid(downloadCall.getUUID())
                .resourceType(downloadCall.getResType())
                .md5(downloadCall.getMD5())
                .build();
        downloadCall.setDownloadRequest(downloadRequest);
        downloadCall.setCall(okHttpClient.newCall(request));
    }

    /**
     * Starts at most one waiting call per invocation.
     */
    private synchronized void promoteCalls() {
        if (runningCalls.size() >= maxRequests) {
            return; // Already running max capacity.
        }
        if (readyCalls.size() <= 0) {
            return; // No ready calls to promote.
        }

        if (mPauseAll) {
            return;
        }

        // The tail is the call paused earliest, since paused calls enter at index 0: pausing A and
        // then B gives [B, A], and A starts first.
        DownloadCall downloadCall = readyCalls.remove(readyCalls.size() - 1);
        runningCalls.add(downloadCall);
        runCall(downloadCall);
    }

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is allowed; no
     * callback is fired for these calls.
     */
    private void quitReadyCalls(boolean deleteFiles) {
        for (DownloadCall readyCall : readyCalls) {
            readyCall.cancel();
            readyCalls.remove(readyCall);
            if (deleteFiles) deleteFile(readyCall);
        }
    }

    private void quitRunningCalls(boolean deleteFiles) {
        for (DownloadCall runningCall : runningCalls) {
            // The flag is set before the abort so the processor reports onCancel and does not
            // re-queue the call through onPause.
            runningCall.cancel();
            if (runningCall.getCall() != null) runningCall.getCall().cancel();
            runningCalls.remove(runningCall);
            if (deleteFiles) deleteFile(runningCall);
        }
    }

    private void removeReadyCallIfExist(String url) {
        DownloadCall readyCall = getReadyCall(url);
        if (readyCall != null) {
            readyCalls.remove(readyCall);
        }
    }

    private void runCall(final DownloadCall downloadCall) {
        downloadProcessor.download(downloadCall, new DownloadProcessor.OnProcessCallback() {

            @Override
            public void onCancel(DownloadCall downloadCall) {
                handleCallback(CANCEL, downloadCall, null);
            }

            @Override
            public void onCompleted(DownloadCall downloadCall) {
                handleCallback(COMPLETED, downloadCall, null);
            }

            @Override
            public void onError(DownloadCall downloadCall, Exception exception) {
                handleCallback(ERROR, downloadCall, exception);
            }

            @Override
            public void onFinish(DownloadCall downloadCall) {
                // Runs from the processor's finally block, so after each run ends, whatever its
                // outcome, the slot is released and the next waiting call promoted.
                runningCalls.remove(downloadCall);
                promoteCalls();
            }

            @Override
            public void onPause(DownloadCall pauseCall) {
                // Re-queues the call with a Range from its current progress before notifying.
                addReadyCallFromRunning(downloadCall);
                handleCallback(PAUSE, pauseCall, null);
            }

            @Override
            public void onProcess(DownloadCall downloadCall) {
                handleCallback(PROCESS, downloadCall, null);
            }

            @Override
            public void onStart(DownloadCall downloadCall) {
                handleCallback(START, downloadCall, null);
            }
        });
    }

    private void runOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    void cancel(String key, boolean deleteFiles) {
        // 1、删除readyCalls
        DownloadCall readyCall = getReadyCall(key);
        // A waiting call has no active request, so its cancel is reported here directly.
        if (readyCall != null) {
            readyCalls.remove(readyCall);
            handleCallback(CANCEL, readyCall, null);
            if (deleteFiles) deleteFile(readyCall);
        }
        // 2、删除runningCalls
        DownloadCall runningCall = getRunningCall(key);
        if (runningCall != null) {
            // The request is aborted through pause(key); the cancel event comes from the processor
            // because DownloadCall.cancel(boolean) set the flag first.
            pause(key);
            if (deleteFiles) deleteFile(runningCall);
        }
        // 3、尝试启动等待中的下载
        promoteCalls();
    }

    public boolean existInRunningCalls(String url) {
        return getRunningCall(url) != null;
    }
    
    public boolean existInWaitingCalls(String url) {
        return getWaitingCall(url) != null;
    }

    public void enqueueCall(DownloadCall downloadCall, DownloadCallback callback) {
        MediaLog.d(TAG, "enqueueCall: call url = " + downloadCall.getUrl());
        // The callback is registered before the running check, so enqueueing an already running
        // key only replaces who receives its events.
        downloadCallbackMap.put(downloadCall.getKey(), callback);
        if (existInRunningCalls(downloadCall.getKey())) {
            return;
        }
        // Resumes from the request's start position; 0 makes the processor delete any existing
        // file.
        prepareCall(downloadCall, downloadCall.getStartPosition());
        removeReadyCallIfExist(downloadCall.getKey());
        if (runningCalls.size() < maxRequests) {
            runningCalls.add(downloadCall);
            runCall(downloadCall);
        } else if (runningCalls.size() >= maxRequests) {
            // When full, the new call is added and the displaced one removed, leaving the count at
            // maxRequests. With max 3, [A, B, C] and index 0, adding D gives [B, C, D], and A
            // returns to readyCalls once its abort is reported. D's runnable waits in the pool
            // queue until A's thread is freed.
            DownloadCall toWait = runningCalls.get(mDefaultWaitRequestIndex);
            runningCalls.add(downloadCall);
            pauseRunningCall(toWait);
            runCall(downloadCall);
        }
    }

    /**
     * Null until setContext is called; the processor passes it to the cache manager.
     */
    public Context getContext() {
        return context;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    public DownloadCall newDownloadCall(DownloadRequest downloadRequest) {
        return DownloadCall.newDownloadCall(this, downloadRequest);
    }

    /**
     * The key must match a running call; the freed slot is then offered to a waiting call.
     */
    public void pause(String key) {
        DownloadCall runningCall = getRunningCall(key);
        if (runningCall == null) {
            return;
        }
        pauseRunningCall(runningCall);
        promoteCalls();
    }

    public void pauseAll() {
        // With nothing running it returns without setting mPauseAll.
        if (null == runningCalls || runningCalls.size() <= 0) {
            return;
        }
        // Set first, so the promoteCalls from each onFinish starts nothing while the paused calls
        // return to readyCalls.
        mPauseAll = true;
        for (DownloadCall call : runningCalls) {
            MediaLog.d(TAG, "pauseAll: item = " + call.getUrl());
            pauseRunningCall(call);
        }
    }

    /**
     * Unlike pause(key), this sets the cancel flag, so running calls end with onCancel and are not
     * re-queued, and the waiting list is emptied.
     */
    public void pause() {
        quitReadyCalls(false);
        quitRunningCalls(false);
    }

    public void quit(boolean deleteFiles) {
        downloadCallbackMap.clear();
        quitReadyCalls(deleteFiles);
        quitRunningCalls(deleteFiles);
    }

    public synchronized void resume() {
        mPauseAll = false;
        MediaLog.d(TAG, "resume: readyCalls size = " + readyCalls.size());
        // Starts calls from the head of readyCalls until maxRequests calls are running. The count
        // is reduced by calls already running.
        int removeNum = Math.min(readyCalls.size(), maxRequests - runningCalls.size());
        int currentIndex = 0;
        // The iterator is a snapshot, so removing from readyCalls inside the loop is allowed. With
        // 5 waiting, max 3 and 1 running, removeNum is min(5, 2) = 2, and the two head calls, the
        // most recently paused, start.
        Iterator<DownloadCall> iterator = readyCalls.iterator();
        while (iterator.hasNext()) {
            if (currentIndex >= removeNum) {
                MediaLog.d(TAG, " currentIndex >= removeNum break");
                break;
            }
            currentIndex++;
            DownloadCall readyCall = iterator.next();
            readyCalls.remove(readyCall);
            runningCalls.add(readyCall);
            MediaLog.d(TAG, "resume: call url = " + readyCall.getUrl());
            runCall(readyCall);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 待加入请求的位置 默认为队列第一
     */
    public void setDefaultWaitRequestIndex(int defaultWaitRequestIndex) {
        mDefaultWaitRequestIndex = defaultWaitRequestIndex;
    }

    /**
     * Allowed only while both lists are empty; a new processor with max threads replaces the
     * current one.
     */
    public void setMaxRequests(int max) {
        if (max < 1) {
            throw new IllegalArgumentException("max < 1: " + max);
        }
        if (runningCalls.size() != 0 || readyCalls.size() != 0) {
            throw new IllegalArgumentException("can't setMaxRequests when executing");
        }
        this.maxRequests = max;
        this.downloadProcessor = new DownloadProcessor(max);
    }

    private static class ClearRunnable implements Runnable {

        private String downloadDir;
        private String fileName;

        public ClearRunnable(String downloadDir, String fileName) {
            this.downloadDir = downloadDir;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            File file = new File(downloadDir, fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}

/*
 * Runs slice and merge HTTP uploads on a fixed thread pool with an OkHttp client from
 * OkHttpClientProvider2. Each send wraps the request in an UploadTask carrying its callback and
 * progress listener, then in a RetryTask limited by maxRetryCount. It also registers a
 * RequestCanceller so cancelAll can stop work in flight. Slice replies go through
 * UssResponseParser and merge replies through PlainResponseParser. reconfigure replaces the pool,
 * the canceller list and the client from a new config.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import android.util.Log;

import com.dalveren.sz.picuploadsdk.UploadConfig;
import com.dalveren.sz.picuploadsdk.callback.ResponseCallback2;
import com.dalveren.sz.picuploadsdk.network.OkHttpClientProvider2;
import com.dalveren.sz.picuploadsdk.network.ProgressRequest2;
import com.dalveren.sz.picuploadsdk.network.RequestCanceller;
import com.dalveren.sz.picuploadsdk.network.RetryTask;
import com.dalveren.sz.picuploadsdk.network.UploadTask;
import com.dalveren.sz.picuploadsdk.parser.PlainResponseParser;
import com.dalveren.sz.picuploadsdk.parser.UploadResponse;
import com.dalveren.sz.picuploadsdk.parser.UssResponseParser;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * 负责slice的上传HTTP请求
 *
 */
public class FileSliceRequest {
    private OkHttpClient httpClient;
    private ExecutorService executor;
    /**
     * Copy-on-write, so cancelAll can iterate while upload threads add or prune entries.
     */
    private List<RequestCanceller> requests;
    private int maxRetryCount = 2;

    public FileSliceRequest(UploadConfig config) {

        // The defaults of 5 threads and 2 retries apply only when config is null; a concurrency
        // below 1 makes newFixedThreadPool throw IllegalArgumentException.
        int con = 5;
        if (config != null) {
            con = config.getConcurrency();
            maxRetryCount = config.getRetryCount();
        }

        Log.e("USSFileSliceRequest","maxRetryCount: " + maxRetryCount + " " + con);
        executor = Executors.newFixedThreadPool(con);

        requests = new CopyOnWriteArrayList<>();
        httpClient = OkHttpClientProvider2.getClient(config);
    }

    /**
     * Registers the task's canceller, then drops stopped ones. Stepping i back after a removal
     * rechecks the element that shifted into that slot; e.g. removing index 0 of [stopped, live]
     * tests the live one at index 0 next.
     */
    private void enqueue(final UploadTask task, Callable c) {

        RequestCanceller canceller = new RequestCanceller();
        task.setCanceller(canceller);
        if (requests == null) {
            requests = new CopyOnWriteArrayList<>();
        }
        requests.add(canceller);

        for (int i = 0; i < requests.size(); i++) {

            if (requests.get(i).isStopped()) {
                requests.remove(i);
                i--;
            }

        }

        // The pool runs the RetryTask wrapper, not the UploadTask directly.
        executor.submit(c);
    }

    public void cancelAll() {

        if (requests != null) {
            for (RequestCanceller rc : requests) {
                // Stopped cancellers stay listed until the next enqueue prunes them.
                rc.cancel();
            }
        }

        System.gc();
    }


    public void sendMergeRequest(ProgressRequest2 request,
                             ResponseCallback2<ProgressRequest2, UploadResponse> callback) {


        final UploadTask task = new UploadTask(httpClient, request);
        if (callback != null) {
            task.setUploadCallback(callback);
        }

        if (request.getProgressCallback() != null) {
            task.setProgressCallback(request.getProgressCallback());
        }

        PlainResponseParser responseParser = new PlainResponseParser();
        RetryTask<ProgressRequest2, UploadResponse> retryTask
                = new RetryTask<>(request, responseParser, task,
                maxRetryCount);
        enqueue(task, retryTask);

    }


    /**
     * The old pool is shut down, so its queued tasks still run while new ones go to the new pool;
     * the fresh list means cancelAll no longer reaches requests enqueued before.
     */
    public void reconfigure(UploadConfig config) {

        maxRetryCount = 2;
        int con = 5;
        if (config != null) {
            con = config.getConcurrency();
            maxRetryCount = config.getRetryCount();
        }

        Log.e("USSFileSliceRequest","maxRetryCount: " + maxRetryCount + " " + con );
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newFixedThreadPool(con);
        requests = new CopyOnWriteArrayList<>();
        httpClient = OkHttpClientProvider2.getClient(config);
    }


    public void sendSliceRequest(ProgressRequest2 request,
                                   ResponseCallback2<ProgressRequest2, UploadResponse> callback) {

        final UploadTask task = new UploadTask(httpClient, request);

        if (callback != null) {
            task.setUploadCallback(callback);
        }

        if (request.getProgressCallback() != null) {
            task.setProgressCallback(request.getProgressCallback());
        }

        UssResponseParser responseParser = new UssResponseParser();
        RetryTask<ProgressRequest2, UploadResponse> retryTask
                = new RetryTask<>(request, responseParser, task,
               maxRetryCount);
        enqueue(task, retryTask);



    }

   }

package com.dalveren.sz.common.ussupload.ussupload;

import com.dalveren.sz.common.ussupload.ClientConfig;
import com.dalveren.sz.common.ussupload.callback.USSCompletedCallback;
import com.dalveren.sz.common.ussupload.network.USSHttpRequestTask;
import com.dalveren.sz.common.ussupload.network.USSOkHttpClientManager;
import com.dalveren.sz.common.ussupload.network.USSRequestContext;
import com.dalveren.sz.common.ussupload.network.USSSliceUploadRequest;
import com.dalveren.sz.common.ussupload.parser.USFileResult;
import com.dalveren.sz.common.ussupload.parser.USSRequestDataParser;
import com.dalveren.sz.common.ussupload.parser.USSRequestMegerParser;
import com.dalveren.sz.common.ussupload.parser.USSResponseParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Sends the slice and merge requests of one file, several at a time, and cancels them together.
 * Their callbacks are delivered one at a time, as the uploader counts finished slices in them.
 */
public class USSFileSliceRequest {
    private final ClientConfig clientConfig;
    private final ExecutorService executor;
    private final List<USSRequestContext<?, ?>> running = new CopyOnWriteArrayList<>();

    public USSFileSliceRequest(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
        int threads = Math.max(1, clientConfig.getMaxConcurrentRequest());
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }

    public void upload(USSSliceUploadRequest request, USSCompletedCallback<USSSliceUploadRequest, USFileResult> callback) {
        send(request, new USSRequestDataParser(), callback);
    }

    public void meger(USSSliceUploadRequest request, USSCompletedCallback<USSSliceUploadRequest, USFileResult> callback) {
        send(request, new USSRequestMegerParser(), callback);
    }

    private void send(USSSliceUploadRequest request, USSResponseParser<USFileResult> parser,
                      USSCompletedCallback<USSSliceUploadRequest, USFileResult> callback) {
        USSRequestContext<USSSliceUploadRequest, USFileResult> context = new USSRequestContext<>(
                USSOkHttpClientManager.getHttpClient(clientConfig), request, request.getProgressCallback(),
                new USSCompletedCallback<USSSliceUploadRequest, USFileResult>() {
                    @Override
                    public void onSuccess(USSSliceUploadRequest r, USFileResult result) {
                        synchronized (USSFileSliceRequest.this) {
                            callback.onSuccess(r, result);
                        }
                    }

                    @Override
                    public void onFailure(USSSliceUploadRequest r, USFileResult result) {
                        synchronized (USSFileSliceRequest.this) {
                            callback.onFailure(r, result);
                        }
                    }
                });
        running.add(context);
        executor.submit(() -> {
            try {
                return new USSHttpRequestTask<>(request, parser, context, clientConfig.getMaxErrorRetry()).call();
            } finally {
                running.remove(context);
            }
        });
    }

    public void cancelRequests() {
        for (USSRequestContext<?, ?> context : running) {
            context.getCancellationHandler().cancel();
        }
    }
}

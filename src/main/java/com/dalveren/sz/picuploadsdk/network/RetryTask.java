package com.dalveren.sz.picuploadsdk.network;

import com.dalveren.sz.picuploadsdk.callback.ProgressCallback;
import com.dalveren.sz.picuploadsdk.callback.ResponseCallback2;
import com.dalveren.sz.picuploadsdk.exception.USSException;
import com.dalveren.sz.picuploadsdk.parser.ResponseParser;
import com.dalveren.sz.picuploadsdk.parser.UploadResponse;

import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one upload request with the task's client, parses the answer and retries as
 * {@link RetryPolicy} allows; the task's callback gets the final outcome. Runs on the request
 * pool; a cancelled or paused task ends without a callback.
 */
public class RetryTask<T extends UploadRequest, R extends UploadResponse> implements Callable<R> {

    private final T request;
    private final ResponseParser<R> parser;
    private final UploadTask<T> task;
    private final RetryPolicy retryPolicy;

    public RetryTask(T request, ResponseParser<R> parser, UploadTask<T> task, int maxRetryCount) {
        this.request = request;
        this.parser = parser;
        this.task = task;
        this.retryPolicy = new RetryPolicy(maxRetryCount);
    }

    @Override
    @SuppressWarnings("unchecked")
    public R call() {
        int retryCount = 0;
        while (true) {
            RequestCanceller canceller = task.getCanceller();
            if (canceller != null && canceller.isStopped()) {
                return null;
            }
            R response;
            USSException error;
            try {
                Call call = task.getClient().newCall(buildRequest());
                if (canceller != null) {
                    canceller.setCall(call);
                }
                try (Response httpResponse = call.execute()) {
                    response = parser.parser(httpResponse);
                }
                if (response.getCode() >= 200 && response.getCode() < 300) {
                    deliver(true, response);
                    return response;
                }
                error = new USSException(1, response.getCode(), response.getReqId(), response.getBody());
            } catch (Exception e) {
                response = (R) new UploadResponse();
                response.setCode(-1);
                response.setBody(String.valueOf(e.getMessage()));
                error = new USSException(0, -1, null, e.getMessage(), e);
            }
            if (canceller != null && canceller.isStopped()) {
                return null;
            }
            if (!retryPolicy.shouldRetry(error, retryCount)) {
                deliver(false, response);
                return response;
            }
            retryCount++;
        }
    }

    private Request buildRequest() {
        RequestBody body;
        if (request.getFormBody() != null) {
            body = request.getFormBody();
        } else {
            byte[] content = request.getBody() == null ? new byte[0] : request.getBody();
            ProgressCallback progress = task.getProgressCallback();
            body = new ProgressRequestBody(request, content, request.getContentType(), progress);
        }
        Request.Builder builder = new Request.Builder().url(request.getUrl()).post(body);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private void deliver(boolean success, R response) {
        ResponseCallback2<T, R> callback = task.getUploadCallback();
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess(request, response);
        } else {
            callback.onFailure(request, response);
        }
    }
}

/*
 * Turns one Request2 into a single OkHttp Call, runs it synchronously or asynchronously, and maps
 * the outcome back to a Response2. The Call is created lazily with the resolved URL and is tagged
 * with the Request2 and a per-instance OkHttpRequestProcessor, so processing further down the
 * OkHttp chain can reach both. That processing is expected to attach the final Response2 as a tag
 * on the request, which both paths read back. Cancellation state comes from the processor, and
 * each completion path calls engine.cancel for the request before reporting.
 */
package com.ixbevo.network.gateway.internal;

import com.ixbevo.network.gateway.api.Callback2;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Response2;
import com.ixbevo.network.gateway.engine.HttpEngine;
import com.ixbevo.network.gateway.manager.UrlResolver;
import com.ixbevo.network.gateway.processor.request.OkHttpRequestProcessor;
import com.ixbevo.network.gateway.processor.request.RequestProcessor;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 每个实例内部只创建一个Call，不能重复请求，每次请求请先创建一个新的实例{@link AsyncCall}
 */
public class OkHttpCall<T> implements AsyncCall<T> {
    private final HttpEngine engine;
    private final OkHttpClient client;
    private final UrlResolver urlManager;
    private final Request2<T> request;
    private final RequestProcessor requestProcessor;
    private volatile Call call;


    public OkHttpCall(HttpEngine engine, OkHttpClient client, UrlResolver urlManager, Request2<T> request) {
        this.engine = engine;
        this.client = client;
        this.urlManager = urlManager;
        this.request = request;
        this.requestProcessor = new OkHttpRequestProcessor(client);
    }

    /**
     * Maps a failure to a Response2 code: no throwable gives -4, any IOException (a
     * SocketTimeoutException, for instance) gives -2, and every other exception gives -1, with the
     * exception's message copied across.
     */
    private Response2<T> createErrorResult(Throwable e) {
        Response2<T> callResult = new Response2<>();
        if (e == null) {
            // 无异常信息
            callResult.setCode(-4);
        } else {
            callResult.setMessage(e.getMessage());
            if (e instanceof IOException) {
                // 网络异常
                callResult.setCode(-2);
            } else {
                // 其他异常
                callResult.setCode(-1);
            }
        }
        return callResult;
    }

    private Call createCall() {
        String path = request.getPath();
        final Request okRequest = new Request.Builder()
                .url(urlManager.resolveUrl(path))
                .tag(Request2.class, request)
                .tag(RequestProcessor.class, requestProcessor)
                .build();
        return client.newCall(okRequest);
    }

    /**
     * Double-checked locking on the volatile field makes concurrent enqueue2 and execute calls
     * share one Call. Because OkHttp runs a Call only once, a second request through the same
     * instance is rejected by OkHttp.
     */
    private Call getCall() {
        if (call == null) {
            synchronized (this) {
                if (call == null) {
                    call = createCall();
                }
            }
        }
        return call;
    }


    @Override
    public void enqueue2(Callback2<T> callback) {
        // A request that is already canceled returns here without ever invoking the callback.
        if (isCanceled()) {
            return;
        }
        getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                engine.cancel(request);
                Response2<T> wrapper = createErrorResult(e);
                /*
                  不回调的情况{@link OkHttpCall#isCanceled()}
                  如果请求已取消，本次请求将不会调用Callback2回来。
                 */
                if (callback != null && !isCanceled()) {
                    callback.onFailure(wrapper.getCode(), wrapper.getMessage(), wrapper.getErrorData());
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                engine.cancel(request);
                Response2<T> wrapper = (Response2<T>) response.request().tag(Response2.class);
                /*
                  不回调的情况{@link OkHttpCall#isCanceled()}
                  如果请求已取消，本次请求将不会调用Callback2回来。
                 */
                if (callback != null && !isCanceled()) {
                    GatewayUtils.requireNonNull(wrapper, "real response can't be null");
                    // A success flag with null data is still reported through onFailure, using the
                    // wrapper's code and message.
                    if (wrapper.isSuccess() && wrapper.getData() != null) {
                        callback.onSuccess(wrapper.getData());
                    } else {
                        callback.onFailure(wrapper.getCode(), wrapper.getMessage(), wrapper.getErrorData());
                    }
                }
            }
        });
    }

    @Override
    public Response2<T> execute() {
        Call currentCall = getCall();
        // Canceling the OkHttp Call before execute makes OkHttp fail it with an IOException, which
        // the catch turns into a -2 result.
        if (isCanceled()) {
            currentCall.cancel();
        }
        okhttp3.Response response;
        try {
            response = currentCall.execute();
        } catch (Exception e) {
            return createErrorResult(e);
        } finally {
            // Runs on both success and failure, so the engine is told about the request even when
            // execute throws.
            engine.cancel(request);
        }
        Response2<T> wrapper = (Response2<T>) response.request().tag(Response2.class);
        GatewayUtils.requireNonNull(wrapper, "real response can't be null");
        return wrapper;
    }

    public boolean isCanceled() {
        return requestProcessor.isCanceled();
    }

}

package com.dalveren.sz.szhttp.adapter.wire;

import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpCallback;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szhttp.HttpReporter;
import com.dalveren.sz.szhttp.adapter.HttpUtils;

import java.util.concurrent.Executor;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HttpCall for endpoints that answer a Wire message directly: the decoded body is the result,
 * there is no Result wrapper and so no business code to check.
 */
public final class WireCall<R, T> implements HttpCall<T> {
    private final Executor callbackExecutor;
    private final Call<R> call;
    private final HttpReporter reporter;

    public WireCall(Executor callbackExecutor, Call<R> call, HttpReporter reporter) {
        this.callbackExecutor = callbackExecutor;
        this.call = call;
        this.reporter = reporter;
    }

    @Override
    public T execute() throws HttpError {
        Response<R> response;
        try {
            reporter.onRequest(call.request(), null);
            response = call.execute();
        } catch (Exception exception) {
            HttpError error = HttpError.from(exception).request(call.request());
            reportError(call.request(), error);
            throw error;
        }
        return parseResponse(response, null);
    }

    @Override
    public void enqueue(HttpCallback<T> callback) {
        reporter.onRequest(call.request(), null);
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> c, Response<R> response) {
                callbackExecutor.execute(() -> {
                    try {
                        callback.onSuccess(parseResponse(response, callback));
                    } catch (HttpError error) {
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onFailure(Call<R> c, Throwable throwable) {
                callbackExecutor.execute(() -> {
                    HttpError error = HttpError.from(throwable).request(call.request());
                    callback.onError(error);
                    reportError(call.request(), error);
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T parseResponse(Response<R> response, HttpCallback<T> callback) throws HttpError {
        try {
            if (isCanceled()) {
                HttpError error = HttpError.fromCanceled().request(call.request());
                reportError(HttpUtils.getRawRequest(response), error);
                throw error;
            }
            if (!response.isSuccessful() || response.body() == null) {
                HttpError error = HttpError.from(response).request(call.request());
                reportError(HttpUtils.getRawRequest(response), error);
                throw error;
            }
            T data = (T) response.body();
            if (callback != null && !callback.validate(data)) {
                reporter.report(response.code(), 0, -1, "data validate error", String.valueOf(data));
            } else {
                reporter.onStart();
            }
            return data;
        } catch (Throwable error) {
            if (error instanceof HttpError) {
                throw (HttpError) error;
            }
            AppLog.error(error, "WireCall#parseResponse");
            throw HttpError.from(error);
        }
    }

    private void reportError(Request request, HttpError error) {
        reporter.report(error.httpCode(), error.bizCode(), error.clientCode(), error.errorMsg(),
                HttpUtils.buildReporterExtra(request, error));
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public HttpCall<T> clone() {
        return new WireCall<>(callbackExecutor, call.clone(), reporter);
    }
}

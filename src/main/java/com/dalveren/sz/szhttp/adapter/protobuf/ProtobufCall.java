/*
 * Adapts a Retrofit call whose body is the Model.Result envelope into an HttpCall that returns the
 * unpacked payload type. execute and enqueue both report the request to the HttpReporter first and
 * then pass the response to parseResponse. parseResponse checks cancellation, the HTTP status and
 * the envelope code before unpacking data into responseType. Failures are turned into HttpError,
 * and enqueue delivers its outcome on callbackExecutor.
 */
package com.dalveren.sz.szhttp.adapter.protobuf;

import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpCallback;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szhttp.HttpReporter;
import com.dalveren.sz.szhttp.adapter.HttpUtils;
import com.dalveren.sz.szhttp.dto.Result;

import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProtobufCall<T> implements HttpCall<T> {
    private static final Gson GSON = new Gson();
    final Executor callbackExecutor;
    final Call<Model.Result> delegate;
    /**
     * Message class passed to Any.unpack. It must match the packed type, or unpacking fails with
     * InvalidProtocolBufferException.
     */
    final Class responseType;
    final HttpReporter tracker;

    public ProtobufCall(Executor executor, Call<Model.Result> call, Class cls, HttpReporter httpReporter) {
        this.callbackExecutor = executor;
        this.delegate = call;
        this.tracker = httpReporter;
        this.responseType = cls;
    }

    /**
     * Success needs a call that was not canceled, a 2xx response and a body with code 0. Any other
     * code, for example 1003, is copied with the body's message into a dto Result and turned into
     * an HttpError.
     */
    private T parseResponse(Response<Model.Result> response, HttpCallback<T> httpCallback) throws HttpError {
        try {
            if (isCanceled()) {
                HttpError canceledError = HttpError.fromCanceled().request(this.delegate.request());
                reportError(canceledError);
                throw canceledError;
            }
            if (!response.isSuccessful()) {
                HttpError httpError = HttpError.from(response).request(this.delegate.request());
                reportError(httpError);
                throw httpError;
            }
            Model.Result body = response.body();
            if (body != null && body.getCode() == 0) {
                Message data;
                try {
                    data = body.getData().unpack(this.responseType);
                } catch (InvalidProtocolBufferException e) {
                    throw HttpError.from(e).request(this.delegate.request());
                }
                // When validation fails, the payload is reported as JSON but the data is still
                // returned, so the caller's onSuccess still runs. onStart is skipped in that case.
                if (httpCallback != null && !httpCallback.validate((T) data)) {
                    this.tracker.report(response.code(), body.getCode(), -1, "data validate error", GSON.toJson(body.getData()));
                    return (T) data;
                }
                this.tracker.onStart();
                return (T) data;
            }
            HttpError error;
            if (body != null) {
                // Wrap the business error code and message so HttpError can report it.
                Result result = new Result<>();
                result.err_code = body.getCode();
                result.err_msg = body.getMessage();
                error = HttpError.from(result).request(this.delegate.request());
            } else {
                // A successful status with no body is reported as an HTTP-level error.
                error = HttpError.from(response).request(this.delegate.request());
            }
            reportError(error);
            throw error;
        } catch (Throwable th) {
            AppLog.error(th, "");
            throw HttpError.from(th);
        }
    }

    private void reportError(HttpError httpError) {
        this.tracker.report(httpError.httpCode(), httpError.bizCode(), httpError.clientCode(), httpError.errorMsg(), HttpUtils.buildReporterExtra(getRequest(), httpError));
    }

    @Override
    public void enqueue(final HttpCallback<T> httpCallback) {
        // The request is reported before it is sent, in the same way as in execute.
        this.tracker.onRequest(this.delegate.request(), null);
        this.delegate.enqueue(new Callback<Model.Result>() {
            private void handleFailure(HttpCallback httpCallback2, Throwable th) {
                HttpError request = HttpError.from(th).request(ProtobufCall.this.delegate.request());
                // onError runs before the failure is reported to the tracker.
                httpCallback2.onError(request);
                ProtobufCall.this.reportError(request);
            }

            private void handleResponse(Response response, HttpCallback httpCallback2) {
                try {
                    httpCallback2.onSuccess(ProtobufCall.this.parseResponse(response, httpCallback2));
                } catch (HttpError e) {
                    httpCallback2.onError(e);
                }
            }

            @Override
            public void onFailure(Call<Model.Result> call, Throwable th) {
                // Both Retrofit callbacks are handed to callbackExecutor, so the HttpCallback runs
                // there.
                ProtobufCall.this.callbackExecutor.execute(() -> handleFailure(httpCallback, th));
            }

            @Override
            public void onResponse(Call<Model.Result> call, Response<Model.Result> response) {
                ProtobufCall.this.callbackExecutor.execute(() -> handleResponse(response, httpCallback));
            }
        });
    }

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    @Override
    public T execute() throws HttpError {
        Response<Model.Result> response;
        try {
            this.tracker.onRequest(this.delegate.request(), null);
            response = this.delegate.execute();
        } catch (Exception e) {
            HttpError request = HttpError.from(e).request(this.delegate.request());
            reportError(request);
            throw request;
        }
        // No callback is passed, so synchronous calls skip the validate step.
        return parseResponse(response, null);
    }

    public Request getRequest() {
        return this.delegate.request();
    }

    @Override
    public boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public HttpCall<T> clone() {
        // A Retrofit call can run only once, so a clone wraps a fresh copy of the delegate with
        // the same executor, type and reporter.
        return new ProtobufCall<>(this.callbackExecutor, this.delegate.clone(), this.responseType, this.tracker);
    }
}

/*
 * HttpCall over a Retrofit Call whose body is a Result<T> envelope; it unwraps the data and turns
 * failures into HttpError. Both execute and enqueue notify the reporter of the request and then
 * pass the response through parseResponse. parseResponse checks cancellation, HTTP status and the
 * envelope code in that order, and reports each failure. enqueue also moves callbacks onto the
 * callback executor and lets the callback validate the data.
 */
package com.dalveren.sz.szhttp.adapter;

import com.google.gson.Gson;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpCallback;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szhttp.HttpReporter;
import com.dalveren.sz.szhttp.dto.Result;

import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HttpCallImpl<T> implements HttpCall<T> {
  final HttpReporter reporter;
  final Executor callbackExecutor;
  final Call<Result<T>> call;
  private static final Gson gson = new Gson();

  public HttpCallImpl(Executor callbackExecutor, Call<Result<T>> call, HttpReporter reporter) {
    this.callbackExecutor = callbackExecutor;
    this.call = call;
    this.reporter = reporter;
  }

  @Override
  public void enqueue(HttpCallback<T> callback) {
    reporter.onRequest(call.request(), null);

    call.enqueue(new Callback<Result<T>>() {
      @Override
      public void onFailure(Call<Result<T>> call, Throwable throwable) {
        // Both outcomes are handed to callbackExecutor, so callbacks run wherever that executor
        // dispatches them.
        callbackExecutor.execute(() -> handleFailure(callback, throwable));
      }

      @Override
      public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        callbackExecutor.execute(() -> handleResponse(response, callback));
      }

      // The callback receives the error before the error is reported.
      private void handleFailure(HttpCallback callback, Throwable throwable) {
        HttpError error = HttpError.from(throwable).request(call.request());
        callback.onError(error);
        reportError(HttpCallImpl.this.call.request(), error);
      }

      // Only HttpError is caught, so an exception thrown by onSuccess propagates on the executor.
      private void handleResponse(Response response, HttpCallback callback) {
        try {
          callback.onSuccess(parseResponse(response, callback));
        } catch (HttpError error) {
          callback.onError(error);
        }
      }
    });
  }

  @Override
  public void cancel() {
    this.call.cancel();
  }

  @Override
  public T execute() throws HttpError {
    Response<Result<T>> response;
    try {
      reporter.onRequest(call.request(), null);
      // Transport exceptions are wrapped, reported and rethrown. The response is then parsed with
      // no callback, so validation is skipped.
      response = call.execute();
    } catch (Exception exception) {
      HttpError error = HttpError.from(exception).request(call.request());
      reportError(call.request(), error);
      throw error;
    }
    try {
      return parseResponse(response, null);
    } catch (HttpError error) {
      throw error;
    }
  }

  private T parseResponse(Response<Result<T>> response, HttpCallback<T> callback) throws HttpError {
    try {
      if (isCanceled()) {
        HttpError canceledError = HttpError.fromCanceled().request(call.request());
        // Reports name the raw network request, which may be null, while the thrown error carries
        // the call's own request.
        reportError(HttpUtils.getRawRequest(response), canceledError);
        throw canceledError;
      }

      if (!response.isSuccessful()) {
        HttpError error = HttpError.from(response).request(call.request());
        reportError(HttpUtils.getRawRequest(response), error);
        throw error;
      }

      Result<T> wrappedResult = response.body();
      // A missing body or a nonzero envelope code fails; e.g. a 200 response whose JSON has code
      // 1001 becomes an HttpError with errorCode 1001.
      if (wrappedResult == null
              || wrappedResult.err_code != 0) {
        HttpError error = (wrappedResult == null
                ? HttpError.from(response)
                : HttpError.from(wrappedResult)).request(call.request());
        reportError(HttpUtils.getRawRequest(response), error);
        throw error;
      }

      // Failed validation is only reported, with client code -1 and the data as JSON, and the data
      // is still returned. Otherwise onStart is called.
      if (callback != null && !callback.validate(wrappedResult.data)) {
        this.reporter.report(response.code(), wrappedResult.err_code,
            -1, "data validate error",
            HttpCallImpl.gson.toJson(wrappedResult.data));
      } else {
        this.reporter.onStart();
      }

      return wrappedResult.data;
    } catch (Throwable error) {
      // HttpErrors pass through unchanged; anything else, such as an exception from validate, is
      // logged and wrapped.
      if (error instanceof HttpError) {
        throw error;
      }
      AppLog.error(error, "HttpCallImpl#parseResponse");
      throw HttpError.from(error);
    }
  }

  private void reportError(Request request, HttpError error) {
    reporter.report(error.httpCode(), error.bizCode(), error.clientCode(), error.errorMsg(),
        HttpUtils.buildReporterExtra(request, error));
  }

  @Override
  public boolean isCanceled() {
    return call.isCanceled();
  }

  @Override
  public HttpCall<T> clone() {
    // The copy wraps a fresh clone of the Call and the same reporter instance.
    return new HttpCallImpl<>(callbackExecutor, call.clone(), reporter);
  }
}

/*
 * Exception for a failed HTTP call, built from a thrown error, a non-successful Retrofit response,
 * or a business Result with a nonzero code. Its accessors derive the HTTP, business and client
 * codes from whichever source was stored. httpCode and bizCode return -1 when their source is
 * absent, and errorCode picks the most specific code available.
 */
package com.dalveren.sz.szhttp;

import com.dalveren.sz.szhttp.dto.Result;
import com.dalveren.sz.szhttp.util.ErrorCodeMapper;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Response;

public class HttpError extends Exception {
  private static final long serialVersionUID = 1L;
  public static final String TAG = "HttpError";

  public static final int ERR_CLIENT_WRONG_DATA = -1;
  public static final int ERR_CLIENT_NO_NETWORK = -3;
  public static final int ERR_NO_HTTP_CODE = -1;
  public static final int ERR_NO_BIZ_CODE = -1;

  private Request request;
  private Response<?> response;
  private Result<?> result;

  /**
   * An HttpError is returned unchanged, so a later request() call mutates that same instance.
   */
  public static HttpError from(Throwable throwable) {
    if (throwable instanceof HttpError) {
      return (HttpError) throwable;
    } else {
      return new HttpError(throwable);
    }
  }

  public static <T> HttpError from(Response<?> response) {
    return new HttpError(response);
  }

  public static <T> HttpError from(Result<T> result) {
    return new HttpError(result);
  }

  public static HttpError fromCanceled() {
    return from(newCanceledException());
  }

  private static IOException newCanceledException() {
    return new IOException("Canceled");
  }

  private HttpError(Response<?> response) {
    super(response.message());
    this.response = response;
  }

  private HttpError(Result<?> result) {
    this.result = result;
  }

  private HttpError(Throwable throwable) {
    super(throwable);
  }

  public int bizCode() {
    return result != null ? result.err_code : ERR_NO_BIZ_CODE;
  }

  public int clientCode() {
    return ErrorCodeMapper.toErrorCode(getCause());
  }

  /**
   * The business code wins, then an HTTP status of 400 or more, else the mapped client code; e.g.
   * a 404 response with no Result gives 404.
   */
  public int errorCode() {
    if (result != null) {
      return result.err_code;
    } else {
      return httpCode() >= 400
          ? httpCode()
          : clientCode();
    }
  }

  /**
   * Reads super.getMessage() because getMessage() is overridden to call this method.
   */
  public String errorMsg() {
    return result != null ? result.err_msg : super.getMessage();
  }

  @Override
  public String getMessage() {
    return errorMsg();
  }

  public String hint() {
    return result != null ? result.err_msg : getMessage();
  }

  public int httpCode() {
    return response != null ? response.code() : ERR_NO_HTTP_CODE;
  }

  /**
   * Attaches the request for toString and returns this so calls can be chained.
   */
  public HttpError request(Request request) {
    this.request = request;
    return this;
  }

  @Override
  public String toString() {
    return "HttpError{" +
        "throwable=" + getCause() +
        ", request=" + request +
        ", response=" + response +
        ", result=" + result +
        '}';
  }
}

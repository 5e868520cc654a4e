/*
 * Helpers for the HTTP adapters. They build the JSON extra string passed to reporters, read small
 * request bodies, find the raw network request behind a Retrofit response, and create
 * parameterized HttpCall and Result types at runtime. The three request helpers return null on
 * failure rather than throwing.
 */
package com.dalveren.sz.szhttp.adapter;

import com.google.gson.Gson;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szhttp.dto.Result;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Response;

public class HttpUtils {
  private static final Gson gson = new Gson();

  /**
   * Returns null when the request is null or serialization fails. The error fields are added only
   * when an error is given.
   */
  public static String buildReporterExtra(Request request, HttpError throwable) {
    try {
      Map<String, Object> params = new HashMap<>();
      if (request != null) {
        // The report includes request headers, with credential headers masked, and the body size.
        params.put("url", request.url().url());
        params.put("headers", maskCredentialHeaders(request.headers().toMultimap()));
        // contentLength may be -1 when the length is unknown.
        params.put("body", request.body() != null ? "<" + request.body().contentLength() + " bytes>" : null);
        if (throwable != null) {
          params.put("errCode", throwable.errorCode());
          params.put("errMsg", throwable.getMessage());
        }
        return gson.toJson(params);
      }
      return null;
    } catch (Throwable e) {
      AppLog.error(e, "#getReporterExtra");
    }
    return null;
  }

  /**
   * Works on a copy, so the caller's map is left untouched. Names match case-insensitively; e.g. a
   * "Cookie" entry becomes ["[redacted]"].
   */
  private static Map<String, List<String>> maskCredentialHeaders(Map<String, List<String>> headers) {
    List<String> names = Arrays.asList("authorization", "proxy-authorization", "cookie");
    Map<String, List<String>> result = new HashMap<>(headers);
    for (Map.Entry<String, List<String>> entry : result.entrySet()) {
      if (names.contains(entry.getKey().toLowerCase(Locale.ROOT))) {
        entry.setValue(Collections.singletonList("[redacted]"));
      }
    }
    return result;
  }

  public static String getRequestBody(Request request) {
    okio.Buffer buffer = null;
    try {
      if (request == null || request.body() == null) {
        return null;
      }

      RequestBody requestBody = request.body();
      // Only bodies whose declared length is under 4096 bytes are read, and an unknown length of
      // -1 also passes; larger bodies return null. A body without a content type fails at the
      // charset lookup and returns null as well.
      if (requestBody.contentLength() < 4096) {
        buffer = new okio.Buffer();
        requestBody.writeTo(buffer);
        return buffer.readString(requestBody.contentType().charset(Charset.defaultCharset()));
      }
    } catch (Throwable e) {
      AppLog.error(e, "getRequestBody");
    } finally {
      if (buffer != null) {
        buffer.close();
      }
    }
    return null;
  }

  public static Request getRawRequest(Response<?> response) {
    try {
      // networkResponse is null when the response did not come from the network, e.g. when it was
      // served from cache, and this method then returns null.
      okhttp3.Response rawResponse = response.raw().networkResponse();
      return rawResponse != null ? rawResponse.request() : null;
    } catch (Throwable e) {
      return null;
    }
  }

  public static Type toHttpCallType(Type type) {
    return new ParameterizedType() {
      public Type[] getActualTypeArguments() {
        return new Type[] {type};
      }
      public Type getRawType() {
        return HttpCall.class;
      }
      public Type getOwnerType() {
        return null;
      }
    };
  }

  /**
   * Builds Result<type> at runtime. HttpCallAdapter reports it as the response type, which gives
   * ResultJsonDeserializer a parameterized type to read the data argument from.
   */
  public static Type toResultType(final Type type) {
    return new ParameterizedType() {
      public Type[] getActualTypeArguments() {
        return new Type[] {type};
      }
      public Type getRawType() {
        return Result.class;
      }
      public Type getOwnerType() {
        return null;
      }
    };
  }
}

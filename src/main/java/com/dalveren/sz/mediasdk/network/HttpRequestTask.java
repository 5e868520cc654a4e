/*
 * Builds and runs one OkHttp request and reports its parsed result to a NetworkCallback.
 * RequestBuilder fills defaults, common form fields and headers. execute picks a request builder
 * by methodName, and dispatch chooses by requestMode between a direct network call and a
 * cache-aware path run on the client's dispatcher executor. executeCall parses the JSON envelope,
 * optionally stores successes in the ResponseCache and feeds a NetworkReport. notifyResult and
 * notifyError post to the main looper when callbackOnMain is set and otherwise run on the calling
 * thread.
 */
package com.dalveren.sz.mediasdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.StringUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.network.report.NetworkReport;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestTask {

  /**
   * Content type for JSON bodies, and for the empty body buildPost sends when there is nothing to
   * serialize.
   */
  public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

  static {
    new HashMap<>();
  }

  /**
   * Derived from the shared SDK client; newBuilder keeps its connection pool and dispatcher, so
   * executeAsync's executor belongs to that shared dispatcher, and the only change is a 10 second
   * ping interval.
   */
  private static OkHttpClient client = ShopeeSdk.getModules().getNetwork().getHttpClient()
      .newBuilder().pingInterval(10L, TimeUnit.SECONDS).build();

  /**
   * Bound to the main looper; used for main-thread callbacks and, through CacheAwareTask, to start
   * network calls after a cache read.
   */
  static Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Gson gson;

  private boolean showLoading;
  private Map<String, String> headers;
  /**
   * Read by CacheAwareTask and written by executeCall after a successful response; when null,
   * nothing is stored.
   */
  ResponseCache cache;
  /**
   * Decides whether notifyResult and notifyError post to mainHandler or run on the thread that
   * produced the result.
   */
  boolean callbackOnMain;
  private String cacheKey;
  /**
   * A positive value is passed to cache.put as a lifetime; zero or a negative value stores the
   * result without one.
   */
  private int cacheTtl;
  private NetworkCallback<SSZNetWorkResult> callback;
  private NetworkCallback<Object> objectCallback;

  private Map<String, String> formFields;
  private CacheControl cacheControl;
  private Map<String, String> files;
  private String tag;
  /**
   * Only consulted by dispatch for methods other than get.
   */
  private int requestMode;
  private String methodName;
  private String url;
  private boolean useJsonBody;
  private Object body;


  public HttpRequestTask(
      Context context, String url, String json, Map<String, String> headers,
      Map<String, String> formFields, boolean showLoading,
      boolean callbackOnMain, ResponseCache cache, String cacheKey, int cacheTtl, boolean useJsonBody,
      Object body,
      NetworkCallback<SSZNetWorkResult> callback, NetworkCallback<Object> objectCallback,
      Map<String, String> files, String tag,
      CacheControl cacheControl, int requestMode, String methodName) {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.disableHtmlEscaping();
    // HTML escaping is off, so characters such as <, > and & in the body reach the server
    // literally rather than as unicode escapes.
    gson = gsonBuilder.create();
    this.url = url;
    this.headers = headers;
    this.formFields = formFields;
    this.showLoading = showLoading;
    this.cache = cache;
    this.callbackOnMain = callbackOnMain;
    this.cacheKey = cacheKey;
    this.cacheTtl = cacheTtl;
    this.callback = callback;
    this.objectCallback = objectCallback;
    this.cacheControl = cacheControl;
    this.files = files;
    this.tag = tag;
    this.requestMode = requestMode;
    this.methodName = methodName;
    this.useJsonBody = useJsonBody;
    this.body = body;
  }

  final void hideLoading() {
    if (showLoading) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {

        }
      });
    }
  }

  /**
   * addHeader appends rather than replaces, so a header already on the builder keeps its earlier
   * value alongside the new one.
   */
  private Request.Builder applyHeaders(Request.Builder builder, Map<String, String> headers) {
    if (headers == null) {
      return builder;
    }

    Set<Map.Entry<String, String>> entries = headers.entrySet();
    for (Map.Entry<String, String> item : entries) {
      builder.addHeader(item.getKey(), item.getValue());
    }
    return builder;
  }

  /**
   * Falls back to the request URL, so tasks without an explicit key share one cache entry per URL;
   * CacheAwareTask reads and executeCall writes with this key.
   */
  final String getCacheKey() {
    if (cacheKey == null) {
      return url;
    } else {
      return cacheKey;
    }
  }

  /**
   * A null body yields an empty string, which buildJsonBody treats as no body and NetworkReport
   * receives as the request body.
   */
  private String getBodyString() {
    String bodyString = "";
    if (body != null) {
      bodyString = gson.toJson(body);
    }
    return bodyString;
  }

  /**
   * Files are added only when formFields is non-null, each under the part name file with its own
   * file name; entries whose resolved path does not exist are skipped silently. FORM is set only
   * while a field is added, and OkHttp refuses to build a multipart body with no parts.
   */
  private RequestBody buildMultipartBody() {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    //添加参数
    if (formFields != null) {
      Set<Map.Entry<String, String>> userSet = formFields.entrySet();
      for (Map.Entry<String, String> item : userSet) {
        builder.setType(MultipartBody.FORM).addFormDataPart(item.getKey(), item.getValue());
      }
      //添加文件
      if (files != null) {
        Set<Map.Entry<String, String>> files_entry = files.entrySet();

        for (Map.Entry<String, String> item : files_entry) {

          File file = new File(ImageUtils.getOriginPath(item.getValue()));
          if (!file.exists()) {
            continue;
          }
          builder.addFormDataPart("file", file.getName(),
              RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
      }
    }
    return builder.build();
  }

  /**
   * Returns null when there is no body or it serializes to an empty string; buildPost replaces
   * that null with an empty JSON body, and buildDelete sends a DELETE without a body.
   */
  private RequestBody buildJsonBody() {
    if (body != null) {
      String bodyString = getBodyString();
      if (!TextUtils.isEmpty(bodyString)) {
        return RequestBody.create(JSON_MEDIA_TYPE, bodyString);
      }
    }
    return null;
  }

  /**
   * Zero is the only success code; any other value, for example 5 read from a status field, is
   * logged, sent to onError with the server message and returned as false.
   */
  private boolean checkCode(int code, String msg, NetworkCallback<SSZNetWorkResult> callback) {
    if (code != 0) {
      MediaLog.d("PostStoryTask", "request failure : code : " + code +
          " url : " + url + " msg : " + msg);
      notifyError(callback, code, msg);
      return false;
    }
    return true;
  }

  private void validateResult(
      NetworkCallback<SSZNetWorkResult> callback, SSZNetWorkResult result, String sub,
      NetworkReport report) {
    // A null callback counts as valid. Otherwise the callback's validate both receives the result
    // and decides success, with sub set to from_cache or from_network.
    boolean isOK = callback == null || callback.validate(result, sub);

    // Only the network path passes a report; on failure it records the data string, or "" when
    // data is null.
    if (report != null) {
      if (isOK) {
        report.reportSuccess();
      } else {
        report.reportError(200, 0, -1, "data validate error",
            result.getData() == null ? "" : result.getData());
      }
    }
  }

  /**
   * 缓存策略
   */
  private Request.Builder applyCacheControl(
      Request.Builder builder, CacheControl cacheControl) {
    // build() sets the value to FORCE_NETWORK when unset, so by default OkHttp's own HTTP cache is
    // bypassed and only ResponseCache serves stored results.
    builder.cacheControl(cacheControl);
    return builder;
  }

  private Request.Builder applyTag(Request.Builder builder, String tag) {
    if (tag == null) {
      return builder;
    }
    builder.tag(tag);
    return builder;
  }

  /**
   * Runs onError on the main thread when callbackOnMain is set and synchronously otherwise; a null
   * callback is ignored in both cases.
   */
  public void notifyError(
      final NetworkCallback<SSZNetWorkResult> callback, final int stateCode,
      final String errorMsg) {
    if (callbackOnMain) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onError(stateCode, errorMsg);
          }
        }
      });
    } else {
      if (callback != null) {
        callback.onError(stateCode, errorMsg);
      }
    }
  }

  /**
   * Used for cache hits; it passes no report, so cached deliveries are validated but never
   * reported.
   */
  public void notifySuccess(
      final NetworkCallback<SSZNetWorkResult> callback, final SSZNetWorkResult result,
      final String info) {
    notifyResult(callback, result, info, null);
  }

  public void notifyResult(
      final NetworkCallback<SSZNetWorkResult> callback, final SSZNetWorkResult result,
      final String info, final NetworkReport report) {
    // Defers validation to mainHandler so the callback runs on the main thread; otherwise it runs
    // on the OkHttp or executor thread that called in.
    if (callbackOnMain) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          validateResult(callback, result, info, report);
        }
      });
    } else {
      validateResult(callback, result, info, report);
    }
  }

  /**
   * Queues a CacheAwareTask on OkHttp's dispatcher executor so the cache read happens off the
   * calling thread. cacheFirst decides whether a network call follows the cache delivery, and
   * cacheResult decides whether that network result is stored.
   */
  public void executeAsync(
      Request request, NetworkCallback<SSZNetWorkResult> callback,
      final boolean cacheFirst, final boolean cacheResult) {
    client.dispatcher().executorService().submit(
        new CacheAwareTask(this, callback, cacheFirst, request, cacheResult));
  }

  public void execute() {
    // Picks the Request by methodName, which RequestBuilder sets to get, post, put or delete (get
    // when left empty), then hands it to dispatch with the task's own callback.
    Request request = null;
    if ("get".equals(methodName)) {
      request = buildGet();
    } else if ("post".equals(methodName)) {
      request = buildPost();
    } else if ("put".equals(methodName)) {
      request = buildPut();
    } else if ("delete".equals(methodName)) {
      request = buildDelete();
    }
    NetworkCallback<SSZNetWorkResult> callback = null;
    if (this.callback != null) {
      callback = this.callback;
    }
    dispatch(request, callback);
  }

  public void dispatch(Request request, NetworkCallback<SSZNetWorkResult> callback) {
    // GET requests ignore requestMode and always go straight to the network without storing the
    // result, so ResponseCache only serves the other methods.
    if (methodName.equals("get")) {
      executeCall(request, callback, false);
    } else {
      // 1 = cache, then network, store result; 2 = cache, then network, no store; 3 = network
      // only; 4 = network, store result; 5 = cache only. Any other value is network only.
      switch (requestMode) {
        case 1:
          executeAsync(request, callback, true, true);
          break;
        case 2:
          executeAsync(request, callback, true, false);
          break;
        case 3:
        default:
          executeCall(request, callback, false);
          break;
        case 4:
          executeCall(request, callback, true);
          break;
        case 5:
          executeAsync(request, callback, false, false);
          break;
      }
    }
  }

  /**
   * Common base for every method: URL, headers (including client-info from RequestBuilder), cache
   * control and the optional tag.
   */
  public Request.Builder newRequestBuilder() {
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    applyHeaders(builder, headers);
    applyCacheControl(builder, cacheControl);
    applyTag(builder, tag);
    return builder;
  }

  public Request buildDelete() {
    Request.Builder builder = newRequestBuilder();
    if (useJsonBody) {
      RequestBody requestBody = buildJsonBody();
      builder.delete(requestBody);
    } else {
      // Without a JSON body the DELETE is sent with no body at all.
      builder.delete();
    }
    return builder.build();
  }

  public Request buildGet() {
    Request.Builder builder = newRequestBuilder();
    builder.get();
    return builder.build();
  }

  public Request buildPost() {
    Request.Builder builder = newRequestBuilder();
    if (useJsonBody) {
      RequestBody requestBody = buildJsonBody();
      // OkHttp needs a body for POST, so a missing JSON body becomes an empty one with the JSON
      // content type.
      builder.post(requestBody != null ? requestBody : RequestBody.create(JSON_MEDIA_TYPE, ""));
    } else {
      // Multipart form carrying the fields RequestBuilder adds for post, plus any existing files.
      builder.post(buildMultipartBody());
    }
    return builder.build();
  }

  public Request buildPut() {
    Request.Builder builder = newRequestBuilder();
    if (useJsonBody) {
      RequestBody requestBody = buildJsonBody();
      builder.put(requestBody);
    } else {
      builder.put(buildMultipartBody());
    }
    return builder.build();
  }

  public void executeCall(
      final Request request, final NetworkCallback<SSZNetWorkResult> callback,
      final boolean cacheResult) {
    // The report starts before enqueueing, using the serialized body. enqueue runs the callbacks
    // below on OkHttp worker threads, and they forward outcomes through notifyResult or
    // notifyError.
    final NetworkReport report = new NetworkReport();
    report.start(request, getBodyString());
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // The third report value separates transport failures: -2 when the device reports a
        // network, -3 when it has none.
        if (NetworkUtils.NetworkType.NETWORK_NO != NetworkUtils.getNetworkType()) {
          report.reportFailure(-1, -1, -2, e.getMessage());
        } else {
          report.reportFailure(-1, -1, -3, e.getMessage());
        }

        hideLoading();
        MediaLog.e(e, "network error :  url : " + url);
        if (callback != null) {
          // Callers get the single code -100400 with an empty message, whatever the IOException
          // was.
          notifyError(callback, -100400, "");
        }
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        hideLoading();
        int code = 0;
        ResponseBody body = response.body();
        // Local codes sent to the callback: -2 for no body, -3 for a null body string, -4 for
        // unparsable JSON.
        if (body == null) {
          report.reportFailure(-1, -2, -999, "response body is null");
          notifyError(callback, -2, null);
          return;
        }
        // string() reads the whole body and closes it, so the body can be consumed only this once.
        String resultStr = body.string();
        if (resultStr == null) {
          report.reportFailure(-1, -3, -999, "response body is empty");
          notifyError(callback, -3, null);
          return;
        }

        if (!StringUtils.strIsNull(resultStr)) {
          try {
            JSONObject jsonObj = new JSONObject(resultStr);
            SSZNetWorkResult result = new SSZNetWorkResult();
            result.setResponseString(resultStr);
            // The status comes from the first present key among code, status and error; with none
            // of them it stays 0 and counts as success. A non-numeric value throws JSONException
            // and ends in -4.
            if (jsonObj.has("code")) {
              code = jsonObj.getInt("code");
            } else if (jsonObj.has("status")) {
              code = jsonObj.getInt("status");
            } else if (jsonObj.has("error")) {
              code = jsonObj.getInt("error");
            }
            result.setStatus(code);

            // The message comes in the same way from msg, message or error_msg, and defaults to an
            // empty string.
            String msg = "";
            if (jsonObj.has("msg")) {
              msg = jsonObj.getString("msg");
            } else if (jsonObj.has("message")) {
              msg = jsonObj.getString("message");
            } else if (jsonObj.has("error_msg")) {
              msg = jsonObj.getString("error_msg");
            }
            result.setMsg(msg);

            // data stays null when the key is absent; otherwise it is kept as text for the
            // callback to parse.
            String data = null;
            if (jsonObj.has("data")) {
              data = jsonObj.getString("data");
            }
            result.setData(data);

            // For example {"code":0,"data":{...}} passes, is cached when requested and reported as
            // a success; {"error":7,"error_msg":"x"} reaches onError as 7 and "x" and is reported
            // with the HTTP status.
            if (checkCode(code, msg, callback)) {
              if (cacheResult && cache != null) {
                if (cacheTtl > 0) {
                  cache.put(getCacheKey(), result, cacheTtl);
                } else {
                  cache.put(getCacheKey(), result);
                }
              }
              MediaLog.d("PostStoryTask", "request success :  url : " + url);
              notifyResult(callback, result, "from_network", report);
            } else {
              report.reportFailure(response.code(), code, -999, msg);
            }
          } catch (JSONException e) {
            notifyError(callback, -4, null);
            MediaLog.e(e, "realExcute onResponse error");
            // A malformed body is reported with the raw text and whatever code was read before the
            // parse failed.
            report.reportError(response.code(), code, -1, e.getMessage(), resultStr);
          }
        }
      }
    });
  }


  /**
   * 构建最终发起请求需要的参数
   */
  public static class RequestBuilder {

    private boolean showLoading;
    private Map<String, String> headers;
    private boolean callbackOnMain;
    private NetworkCallback<SSZNetWorkResult> callback;
    private Map<String, String> formFields;
    private CacheControl cacheControl;
    private Map<String, String> files;
    private String tag;
    private int requestMode;
    private String methodName;
    private String url;
    private String cacheKey;
    private ResponseCache cache;
    private int cacheTtl;
    private Context context;
    private boolean useJsonBody;
    private Object body;

    private NetworkCallback<Object> objectCallback;

    public RequestBuilder(Context context) {
      // Only the application context is kept, so the builder does not hold on to an activity or
      // service.
      this.context = context.getApplicationContext();
    }

    /**
     * Every method gets a client-info header, and post requests also get fixed form fields;
     * calling build again writes these into the same maps and replaces earlier values.
     */
    public HttpRequestTask build() {

      if ("post".equals(methodName)) {
        if (formFields == null) {
          formFields = new HashMap<>();
        }
        // pushtime is the send time in epoch milliseconds.
        formFields.put("pushtime", String.valueOf(System.currentTimeMillis()));

        formFields.put("network_type", NetworkUtils.getNetworkType().name());

        AppConfig appConfig = ShopeeSdk.getModules().getApplication().getAppConfig();
        String systemOS = "Android";
        // system_version takes the configured region and app_version takes the app id, each as an
        // empty string when null; device_model takes the environment value.
        String os = appConfig.getRegion();
        String sOS = "";
        if (os != null) {
          sOS = os;
        }
        String appver = appConfig.getAppId();
        if (appver == null) {
          appver = "";
        }
        String devicemodel = appConfig.getEnvironment();

        formFields.put("system_os", systemOS);
        formFields.put("system_version", sOS);
        formFields.put("app_version", appver);
        formFields.put("device_model", devicemodel);
      }

      if (headers == null) {
        headers = new HashMap<>();
      }
      // Replaces any client-info value already in the map.
      headers.put("client-info", ClientInfoUtils.buildClientInfo());
      // An unset method means GET, which dispatch sends without consulting the cache.
      if (TextUtils.isEmpty(methodName)) {
        methodName = "get";
      }

      String json = "";
      if (formFields != null) {
        json = new JSONObject(formFields).toString();
      }

      if (cacheControl == null) {
        cacheControl = CacheControl.FORCE_NETWORK;
      }
      return new HttpRequestTask(context, url, json, headers, formFields, showLoading,
          callbackOnMain, cache, cacheKey, cacheTtl, useJsonBody, body, callback,
          objectCallback, files, tag, cacheControl, requestMode, methodName);
    }

    public RequestBuilder setCallback(
        final NetworkCallback<SSZNetWorkResult> callback) {
      this.callback = callback;
      return this;
    }

    public RequestBuilder useGet() {
      methodName = "get";
      return this;
    }

    public RequestBuilder setBody(Object body) {
      this.body = body;
      return this;
    }

    public RequestBuilder callbackOnMainThread() {
      callbackOnMain = true;
      return this;
    }

    public RequestBuilder usePost() {
      methodName = "post";
      return this;
    }

    public RequestBuilder useJsonBody() {
      this.useJsonBody = true;
      return this;
    }


    public RequestBuilder enableLoading() {
      this.showLoading = true;
      return this;
    }

    public RequestBuilder setCacheMode(int requestMode) {
      this.requestMode = requestMode;
      return this;
    }

    public RequestBuilder setUrl(String url) {
      if (url == null) {
        // A null URL fails here with NullPointerException instead of later inside OkHttp.
        throw new NullPointerException("请求链接不能为空");
      }
      this.url = url;
      return this;
    }
  }
}

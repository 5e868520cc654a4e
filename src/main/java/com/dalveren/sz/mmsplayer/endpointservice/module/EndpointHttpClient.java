package com.dalveren.sz.mmsplayer.endpointservice.module;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.country.CountryConfig;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointReq;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointRsp;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.dalveren.sz.szhttp.BaseApiClient;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpReporter;
import com.dalveren.sz.szthreadkit.ThreadKit;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The endpoint service's HTTP client: the request and the answer are Wire messages
 * (application/x-protobuf). The host is the country's "endpoint.mms" address; the path is not
 * named anywhere in the code and is chosen plainly.
 */
public class EndpointHttpClient extends BaseApiClient {

  public interface EndpointApi {
    @POST("api/v1/playback/endpoints")
    HttpCall<GetEndpointRsp> getEndpoint(@Body GetEndpointReq req);
  }

  private static final String TAG = "EndpointHttpClient";
  private static volatile EndpointHttpClient instance;
  private EndpointApi api;

  public static EndpointHttpClient getInstance() {
    if (instance == null) {
      synchronized (EndpointHttpClient.class) {
        if (instance == null) {
          instance = new EndpointHttpClient();
        }
      }
    }
    return instance;
  }

  public synchronized EndpointApi getApi() {
    if (api == null) {
      api = createService(EndpointApi.class);
    }
    return api;
  }

  @Override
  public String getBaseUrl() {
    return CountryConfig.getBaseUrl("endpoint.mms");
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    OkHttpClient client = null;
    if (ShopeeSdk.getModules() != null && ShopeeSdk.getModules().getNetwork() != null) {
      client = ShopeeSdk.getModules().getNetwork().getHttpClient();
    }
    return client != null ? client : new OkHttpClient();
  }

  @Override
  public Executor getCallbackExecutor() {
    return ThreadKit.getExecutor();
  }

  /** Requests and failures of the endpoint call go to the player's log. */
  @Override
  public HttpReporter.Factory getReportFactory() {
    return () -> new HttpReporter() {
      private long start;

      @Override
      public void onStart() {
        start = System.currentTimeMillis();
      }

      @Override
      public void report(int httpCode, int bizCode, int errorCode, String errorMsg, String extra) {
        MmsPlayerLogger.logDebugTagged(TAG, "http " + httpCode + " biz " + bizCode + " error "
            + errorCode + " " + errorMsg + " after " + (System.currentTimeMillis() - start) + " ms");
      }

      @Override
      public void onRequest(Request request, String traceId) {
        start = System.currentTimeMillis();
        MmsPlayerLogger.logDebugTagged(TAG, "request " + request.url());
      }
    };
  }
}

/*
 * Builds a signed endpoint-list request and sends it synchronously, blocking the calling thread
 * until a response or an HttpError arrives. Client metadata comes from device build fields and,
 * where the SDK modules are present, from app info and the user session; only the "vod" media type
 * is requested. Around the call it uses the shared cache's needRefresh flag as an in-flight
 * marker. It then reports the outcome and hands the response or error to the optional callback.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import android.os.Build;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.userinfo.UserSession;
import com.dalveren.sz.networkmonitor.util.SignatureUtil;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.ClientInfo;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointReq;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointRsp;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.ReqParams;
import com.dalveren.sz.mmsplayer.endpointservice.module.EndpointHttpClient;
import com.dalveren.sz.mmsplayer.endpointservice.network.NetWorkUtils;
import com.dalveren.sz.mmsplayer.endpointservice.reporter.StreamEndReporter;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.dalveren.sz.szhttp.HttpError;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * http实现
 */
public class EndpointNetClient {

  private static String TAG = "GetEndPointNet";

  /**
   * One reporter per client; it receives 1 with the response's err_code on success and 2 with the
   * HTTP error code on failure.
   */
  private StreamEndReporter reporter = new StreamEndReporter();

  public interface EndpointCallback {

    void onSuccess(GetEndpointRsp response);

    void onFailure(HttpError e);
  }

  public void fetchEndpoints(EndpointCallback callback) {
    MmsPlayerLogger.logDebugTagged(TAG, "getEndPointData in ");
    ClientInfo.Builder builder = new ClientInfo.Builder();
    builder.sdk_version(1);
    // Nonce: a random UUID with its four hyphens removed, leaving 32 hex characters.
    builder.n(UUID.randomUUID().toString().replaceAll("-", ""));
    builder.t(System.currentTimeMillis());
    builder.platform(1);
    builder.os(0);
    builder.network(NetWorkUtils.getNetworkTypeCode());
    if (ShopeeSdk.getModules() != null) {
      if (ShopeeSdk.getModules().getApplication() != null) {
        AppInfo applicationInfo = ShopeeSdk.getModules().getApplication()
            .getAppInfo();
        if (applicationInfo != null) {
          builder.device_id = applicationInfo.deviceId;
          builder.os_version = Build.VERSION.RELEASE;
          builder.app_version = applicationInfo.getAppVersion();
          // Brand and model are joined with no separator.
          builder.device_model = Build.BRAND + Build.MODEL;
        }
      }
      if (ShopeeSdk.getModules().getUserInfo() != null) {
        UserSession accountInfo = ShopeeSdk.getModules().getUserInfo().getUserSession();
        if (accountInfo != null) {
          // The role id becomes a string through concatenation; with no session the uid is "0".
          builder.uid = accountInfo.getRoleId() + "";
        } else {
          builder.uid("0");
        }
      }
    }
    // Makes device_id non-null when no app info was found, so both the signature input and the
    // built message carry a value.
    if (builder.device_id == null) {
      builder.device_id("");
    }
    // The signature input concatenates sdk_version, nonce, a fixed salt, timestamp, device id and
    // uid in that order; changing the order or any field changes the signature.
    builder.s(SignatureUtil.sign(builder.sdk_version
        + builder.n + "SIGN_SALT_PLACEHOLDER" + builder.t
        + builder.device_id
        + builder.uid));

    ClientInfo clientInfo = builder.build();
    ReqParams.Builder reqParamsBuilder = new ReqParams.Builder();
    List<String> media = new ArrayList<>();
    media.add("vod");
    reqParamsBuilder.media_type(media);
    GetEndpointReq req = new GetEndpointReq.Builder()
        .req_params(reqParamsBuilder.build())
        .client_info(clientInfo)
        .build();
    // Set before the blocking call so EndpointRefreshProcess.startFetch sees a request in flight
    // and does not start another one.
    EndpointCache.getInstance().setNeedRefresh(true);
    try {
      // execute() blocks; callers in this module reach it from a ThreadKit executor thread.
      GetEndpointRsp rsp = EndpointHttpClient.getInstance().getApi()
          .getEndpoint(req).execute();
      MmsPlayerLogger.logDebugTagged(TAG, "getEndPointData onSuccess");
      EndpointCache.getInstance().setNeedRefresh(false);
      // onSuccess is called even when err_code is non-zero; FetchCallback checks the code itself.
      reporter.uploadStreamEndEvent(1, rsp.err_code, rsp.err_msg);
      if (callback != null) {
        callback.onSuccess(rsp);
      }
    } catch (HttpError e) {
      MmsPlayerLogger.logDebugTagged(TAG, "getEndPointData onFailure");
      EndpointCache.getInstance().setNeedRefresh(false);
      reporter.uploadStreamEndEvent(2, e.errorCode(), e.errorMsg());
      if (callback != null) {
        callback.onFailure(e);
      }
    }
  }
}

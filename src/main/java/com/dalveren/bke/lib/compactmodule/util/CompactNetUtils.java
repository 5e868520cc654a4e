/*
 * Bridges option JSON from a React Native layer to native networking: it parses the options,
 * normalises the body, applies a login gate, builds the absolute URL, then sends a GET or POST,
 * starts a file download, or uploads files, reporting each outcome through a FetchCallback. Every
 * entry point runs the same steps in the same order: parse, fix body numbers, call dillTimeout,
 * check the login gate, then dispatch. Results carry a numeric code: 110 for unparsable options,
 * 401 for a missing token and 111 for unsupported methods. Certain soft-token codes in a
 * successful response, and 401 upload failures, trigger logout side effects on shared singletons.
 */
package com.dalveren.bke.lib.compactmodule.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.bke.lib.compactmodule.rn.event.SendSendReactEventImpl;
import com.dalveren.bke.lib.compactmodule.rn.net.ReactBiz;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.bke.lib.net.ApiV2Error;
import com.dalveren.bke.lib.net.download.DownLoadManager;
import com.dalveren.bke.lib.net.download.DownloadInfo;
import com.dalveren.bke.lib.net.download.DownloadObserver;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.net.resp.BaseV2Resp;
import com.dalveren.bke.lib.net.upload.FileUploadObserver;
import com.dalveren.bke.lib.toolkit.AppEnv;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.event.AppConfigChanged;
import com.dalveren.bke.lib.toolkit.user.CardNumber;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.react.sdk.util.GsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * @Description 网络请求工具类
 */
public class CompactNetUtils {
    public static final String TAG = "CompactNetUtils";
    /**
     * Compared with the string form of the "code" field inside a successful response's data; on a
     * match the caller is asked to show login, but only when the request set needShowLogin.
     */
    public static final String SofttokenVailedRisk = "4020016";//软Token验证错误风控
    /**
     * On a match in a success response, a full logout is scheduled on the main thread two seconds
     * later, whatever needShowLogin says.
     */
    public static final String SofttokenVailedAuth = "4100013";//软Token验证失败登出

    /**
     * 拼接Host
     */
    public static String addPrefixHost(String url) {
        // Absolute http or https URLs pass through unchanged; anything else is treated as a path
        // and appended to a host.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        String netEnv;
        String netEnv2;
        // A host set explicitly on AppEnv wins; only when it is empty is the host looked up from
        // the current network environment name.
        if (TextUtils.isEmpty(AppEnv.getInstance().getHost())){
            netEnv2 = AppEnv.getInstance().getNetEnv();
            netEnv = AppEnv.getInstance().getHostByEnv(netEnv2);
        }else {
            netEnv = AppEnv.getInstance().getHost();
        }
        String domain =netEnv+ url;
        return domain;
    }

    /**
     * 网络请求
     * @param optionsJson JSON数据格式
     * @param fetchCallback 回调
     */
    public static void fetch(String optionsJson, FetchCallback<ReturnData> fetchCallback) {
        // Every outcome, including option errors, is reported through the callback, so a null one
        // fails fast with an exception before any work is done.
        if (fetchCallback == null) {
            throw new IllegalArgumentException("callback不能为空");
        }
        Logger.d(TAG, "fetch " + Logger.mask(optionsJson));

        FetchOptions fetchOptions = null;
        // Malformed JSON is only logged; the null options then flow into the overload below, which
        // reports code 110.
        try {
            fetchOptions = GsonUtil.GSON.fromJson(optionsJson, FetchOptions.class);
        } catch (JsonSyntaxException e) {
            Logger.e(TAG, "JsonSyntaxException e is ", e);
        }
        fetch(fetchOptions, fetchCallback);
    }
    public static void fetch(FetchOptions fetchOptions, FetchCallback<ReturnData> fetchCallback) {

        if (fetchCallback == null) {
            throw new IllegalArgumentException("callback不能为空");
        }
        // Covers both a JSON parse failure and JSON that lacks an "options" object.
        if (fetchOptions == null || fetchOptions.getOptions() == null) {
            fetchCallback.fetchResult(new ReturnData(110, "参数解析异常"));
            return;
        }

        final FetchOptions.Options options = fetchOptions.getOptions();
        if (options.getBody() instanceof LinkedTreeMap) {
            //手动修正数值类型，gson会把整数转换成double类型
            options.fixJsonIntToDouble((LinkedTreeMap) options.getBody());
        }
        options.dillTimeout();
        // Login gate: when the request demands login and no token is stored, the caller is asked
        // to open login first, then receives 401, and no request is sent.
        if (options.isNeedShowLogin()
                && TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken())) {
            fetchCallback.openLoginActivity();
            fetchCallback.fetchResult(new ReturnData(401, "客户端没登陆"));
            return;
        }

        String method = options.getMethod();

        // Only GET and POST are dispatched; PUT and DELETE fall through to default and, like any
        // other method, get code 111.
        switch (method) {
            case "GET":
                // Native headers are built from the app-level header params first and dynamic
                // headers second, so a dynamic header overrides a static one with the same key.
                Map<String, String> getheaders = new HashMap<>();
                getheaders.putAll(HeaderUtils.getHeaders(AppEnv.getInstance().getHeaderParams()));
                getheaders.putAll(HeaderUtils.dynamicHeaders());
                Map<String, String> getHeader = options.getHeaders();
                // Native headers are copied into the caller's map, so for a key present in both
                // the native value wins; the caller's own map is modified and stored back on the
                // options.
                getHeader.putAll(getheaders);
                options.setHeaders(getHeader);
                ReactBiz.get(addPrefixHost(fetchOptions.getUrl()), options)
                        .subscribe(new BaseRespV2Observer<BaseV2Resp<JsonElement>>(options.isNeedShowLogin()) {
                            @Override
                            public void onError(String code, String msg) {
                                Logger.d(TAG, "METHOD_GET onError code is " + code + " msg is " + msg +
                                        " options is " + options);
                                // Non-numeric error codes cannot be parsed, so they are reported
                                // as -1 with the original message; for example "E01" becomes -1
                                // while "500" stays 500.
                                int code1 = -1;
                                try {
                                    code1 = Integer.parseInt(code);
                                } catch (NumberFormatException e) {
                                    Logger.e(TAG, "METHOD_GET code:" + code + " " + "NumberFormatException:", e);
                                }
                                ReturnData returnData = new ReturnData(code1, msg);
                                fetchCallback.fetchResult(returnData);
                            }

                            @Override
                            public void onSuccess(BaseV2Resp<JsonElement> resp) {
                                // GET answers with the whole response envelope re-parsed as a
                                // JsonObject, not just its data part as the POST branch does.
                                String jsonData = GsonUtils2.toJson(resp);
                                JsonObject data = GsonUtils2.fromJson(jsonData, JsonObject.class);

                                // Only an object-valued data can carry the soft-token "code";
                                // arrays, primitives or null skip the check and go straight to the
                                // 200 result.
                                if (resp.data != null && resp.data.isJsonObject()){
                                    JsonObject jsonObject = resp.data.getAsJsonObject();
                                    if (jsonObject != null && jsonObject.get("code") != null){
                                        // toString gives the JSON text, so a numeric code 4020016
                                        // yields "4020016" and matches, while a JSON string value
                                        // would keep its quotes and not match.
                                        String code = jsonObject.get("code").toString();
                                        if (SofttokenVailedRisk.equals(code) && options.isNeedShowLogin()){
                                            fetchCallback.openLoginActivity();
                                        }else if (SofttokenVailedAuth.equals(code)){
                                            // Logout is deferred two seconds on the main looper;
                                            // the 200 result below is still delivered at once, so
                                            // the caller sees success before the logout takes
                                            // effect.
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 清除卡号
                                                    CardNumber.setCardNum("");
                                                    // Logout order: the card number is cleared first,
                                                    // then user state is invalidated, then the adapter's
                                                    // session-timeout hook runs if one is installed,
                                                    // then the config event, the logout flow, and
                                                    // finally the React side is told.
                                                    ServiceRegistry.getInstance().get(IUserManager.class).unAuthorized();
                                                    if (AdapterCore.getInstance().netAdapterHandler != null) {
                                                        AdapterCore.getInstance().netAdapterHandler.sessionTimeout();
                                                    }
                                                    EventBus.getDefault().post(new AppConfigChanged<>(6));
                                                    AppEnv.getInstance().handleLogout(options.isNeedShowLogin());
                                                    SendSendReactEventImpl.getInstance().sendLogoutSuccessToRN();
                                                }
                                            },2000);
                                        }
                                    }

                                }

                                // Status 200 here means the transport succeeded; any business
                                // code, including the soft-token ones, stays inside the data for
                                // the caller to inspect.
                                ReturnData returnData = new ReturnData(200, "success", data);
                                Logger.d(TAG, "METHOD_GET onSuccess jsonData is " + Logger.mask(resp.toString())
                                        + " ReturnData is " + returnData);
                                fetchCallback.fetchResult(returnData);
                            }
                        });
                break;
            case "POST":
                // POST merges headers the same way as GET: static params, then dynamic headers,
                // both overriding caller keys of the same name.
                Map<String, String> headers = new HashMap<>();
                headers.putAll(HeaderUtils.getHeaders(AppEnv.getInstance().getHeaderParams()));
                headers.putAll(HeaderUtils.dynamicHeaders());
                Map<String, String> postheaders = options.getHeaders();
                postheaders.putAll(headers);
                options.setHeaders(postheaders);
                ReactBiz.post(addPrefixHost(fetchOptions.getUrl()), options)
                        .subscribe(new BaseRespV2Observer<BaseV2Resp<JsonElement>>(options.isNeedShowLogin()) {
                            @Override
                            public void onError(String code, String msg) {
                                Logger.d(TAG, "METHOD_POST onError(s) code is " + code + " msg is " + msg +
                                        " options is " + options);
                                // Same parsing rule as GET: a non-numeric code is reported as -1.
                                int code1 = -1;
                                try {
                                    code1 = Integer.parseInt(code);
                                } catch (NumberFormatException e) {
                                    Logger.e(TAG, "METHOD_POST code:" + code + " " + "NumberFormatException:", e);
                                }

                                ReturnData returnData = new ReturnData(code1, msg);

                                fetchCallback.fetchResult(returnData);

                            }

                            @Override
                            public void onSuccess(BaseV2Resp<JsonElement> resp) {
                                // Soft-token handling mirrors the GET branch exactly, including
                                // the two-second delayed logout that runs while the success result
                                // is already delivered.
                                if (resp.data != null && resp.data.isJsonObject()){
                                    JsonObject jsonObject = resp.data.getAsJsonObject();
                                    if (jsonObject != null && jsonObject.get("code") != null){
                                        String code = jsonObject.get("code").toString();
                                        if (SofttokenVailedRisk.equals(code) && options.isNeedShowLogin()){
                                            fetchCallback.openLoginActivity();
                                        }else if (SofttokenVailedAuth.equals(code)){
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 清除卡号
                                                    CardNumber.setCardNum("");
                                                    ServiceRegistry.getInstance().get(IUserManager.class).unAuthorized();
                                                    if (AdapterCore.getInstance().netAdapterHandler != null) {
                                                        AdapterCore.getInstance().netAdapterHandler.sessionTimeout();
                                                    }
                                                    EventBus.getDefault().post(new AppConfigChanged<>(6));
                                                    AppEnv.getInstance().handleLogout(options.isNeedShowLogin());
                                                    SendSendReactEventImpl.getInstance().sendLogoutSuccessToRN();
                                                }
                                            },2000);
                                        }
                                    }

                                }
                                // Unlike GET, POST returns only resp.data, which can be any JSON
                                // kind or null.
                                ReturnData returnData = new ReturnData(200, "success", resp.data);
                                Logger.d(TAG, "METHOD_POST onSuccess jsonData is " + Logger.mask(resp.toString())
                                        + " ReturnData is " + returnData);
                                fetchCallback.fetchResult(returnData);
                            }
                        });
                break;
            case "PUT":
            case "DELETE":
                // 暂不支持
            default:
                // Also reached for any method string not listed, for example "PATCH", so the
                // caller always gets exactly one result.
                fetchCallback.fetchResult(new ReturnData(111, "native未支持此方法"));
                break;
        }
    }

    /**
     * 下载文件
     * @param optionsJson JSON数据格式
     * @param context 为空时使用应用的Context
     * @param fetchCallback 回调
     */
    public static void download(String optionsJson, final Context context, final FetchCallback<DownloadReturnData> fetchCallback) {
        // Same mandatory-callback rule as fetch, checked before parsing.
        if (fetchCallback == null) {
            throw new IllegalArgumentException("callback不能为空");
        }
        Logger.d(TAG, "call download " + Logger.mask(optionsJson));
        FetchOptions optionsData = null;
        // Parse errors are only logged; the null options are caught just below and reported as
        // 110.
        try {
            //Json字符串转类
            optionsData = GsonUtil.GSON.fromJson(optionsJson, FetchOptions.class);
            Logger.d(TAG, "optionsData is " + optionsData);
        } catch (JsonSyntaxException e) {
            Logger.e(TAG, "JsonSyntaxException e is ", e);
        }
        if (optionsData == null || optionsData.getOptions() == null) {
            fetchCallback.fetchResult(new DownloadReturnData(110, "参数解析异常"));
            return;
        }

        final FetchOptions.Options options = optionsData.getOptions();
        if (options.getBody() instanceof LinkedTreeMap) {
            //手动修正数值类型，gson会把整数转换成double类型
            options.fixJsonIntToDouble((LinkedTreeMap) options.getBody());
        }
        options.dillTimeout();
        // Same login gate as fetch, reporting 401 through a DownloadReturnData after asking for
        // login.
        if (options.isNeedShowLogin()
                && TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken())) {
            fetchCallback.openLoginActivity();
            fetchCallback.fetchResult(new DownloadReturnData(401, "客户端没登陆"));
            return;
        }

        options.isNeedShowLogin();
        // The file name is read from the body's "fileName" entry, so download options need a body;
        // a missing key yields a null name passed on to DownloadInfo.
        String fileName = (String) options.getBody().get("fileName");//获取文件名
        TextUtils.isEmpty(fileName);
        //构造下载信息类
        DownloadInfo downloadInfo = new DownloadInfo(addPrefixHost(optionsData.getUrl()), fileName, true);

        // Only states 4 and 5 produce a callback; states 2 and 3 are only logged, and any other
        // state value is ignored.
        DownLoadManager.getDownInstance().startDownload(downloadInfo, new DownloadObserver() {
            @Override
            public void onDownloadStateProgressed(DownloadInfo downloadInfo) {
                switch (downloadInfo.downloadState) {
                    case 2: // 下载中
                        Logger.d(TAG, "STATE_DOWNLOADING percent is " + downloadInfo.getPercent());
                        break;
                    case 3: // 暂停
                        Logger.d(TAG, "STATE_PAUSED");
                        break;
                    case 4: // 完成
                        Logger.d(TAG, "STATE_FINISH");
                        String filePath;
                        // A null context falls back to the application context held by AppEnv, so
                        // the file path can still be resolved.
                        if (context == null) {
                            filePath = downloadInfo.getFilePath(AppEnv.getInstance().getContext());
                        } else {
                            filePath = downloadInfo.getFilePath(context);
                        }
                        DownloadReturnData returnData = new DownloadReturnData(200, "下载完成");
                        Logger.d(TAG, "filePath = file://" + filePath);
                        returnData.data.filePath = "file://" + filePath;
                        fetchCallback.fetchResult(returnData);
                        break;
                    case 5: // 出错
                        Logger.w(TAG, "STATE_ERROR");
                        // The error result reuses the state number 5 as its code, not an HTTP
                        // status.
                        DownloadReturnData returnDataError = new DownloadReturnData(5, "下载错误");
                        fetchCallback.fetchResult(returnDataError);
                        break;
                }
            }
        });
    }

    /**
     * 文件上传
     * @param optionsJson JSON数据格式
     * @param fetchCallback 回调
     */
    public static void upload(String optionsJson, final FetchCallback<UploadReturnData> fetchCallback) {
        Logger.d(TAG, "call upload " + Logger.mask(optionsJson));
        FetchOptions optionsData = null;
        try {
            // Parse errors are only logged; null options are reported as 110 just below.
            optionsData = GsonUtil.GSON.fromJson(optionsJson, FetchOptions.class);
            Logger.d(TAG, "optionsData is " + optionsData);
        } catch (JsonSyntaxException e) {
            Logger.e(TAG, "JsonSyntaxException e is ", e);
        }
        if (optionsData == null || optionsData.getOptions() == null) {
            fetchCallback.fetchResult(new UploadReturnData(110, "参数解析异常"));
            return;
        }

        final FetchOptions.Options options = optionsData.getOptions();
        if (options.getBody() instanceof LinkedTreeMap) {
            //手动修正数值类型，gson会把整数转换成double类型
            options.fixJsonIntToDouble((LinkedTreeMap) options.getBody());
        }
        options.dillTimeout();
        // Same login gate as fetch and download, reporting 401 through an UploadReturnData.
        if (options.isNeedShowLogin()
                && TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken())) {
            fetchCallback.openLoginActivity();
            fetchCallback.fetchResult(new UploadReturnData(401, "客户端没登陆"));
            return;
        }
        // Captured as final so the failure handler can pass it to handleLogout after the callback
        // has been called.
        final boolean isNeedShowLogin = options.isNeedShowLogin();
        String method = options.getMethod();
        switch (method) {
            case "POST":
                // Only POST uploads are dispatched; progress ticks are ignored, and only success
                // or failure reaches the callback.
                ReactBiz.upLoadFiles(addPrefixHost(optionsData.getUrl()), options, new  FileUploadObserver<ResponseBody>() {
                    @Override
                    public void onProgress(int progress) {
                    }
                    @Override
                    public void onUploadSuccess(ResponseBody responseBody) {
                        Logger.d(TAG, "Upload Success responseBody is " + Logger.mask(responseBody));

                        Logger.d(TAG, "onUploadSuccess responseBody = " + responseBody);
                        // A missing body still counts as success with code 200; only the message
                        // tells the caller there is no payload.
                        if (responseBody == null) {
                            Logger.w(TAG, "responseBody null");
                            UploadReturnData returnData = new UploadReturnData(200,
                                    "responseBody is null");
                            fetchCallback.fetchResult(returnData);
                            return;
                        } else {
                            String body = null;
                            String error = "";
                            try {
                                // string() reads the body; an IOException leaves body null and
                                // keeps the exception text for the message.
                                body = responseBody.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                error = e.toString();
                            }

                            // An empty or unreadable body is still reported as 200, with "parse
                            // body exception:" followed by the error text, which is empty when the
                            // read itself succeeded but returned "".
                            UploadReturnData returnData = !TextUtils.isEmpty(body) ?
                                    new UploadReturnData(200,
                                            "success", body)
                                    : new UploadReturnData(200,
                                    "parse body exception:" + error);
                            Logger.d(TAG, "onUpload  returnData is " + returnData);
                            fetchCallback.fetchResult(returnData);
                        }
                    }

                    @Override
                    public void onUploadFail(Throwable t) {
                        Logger.e(TAG, "onUploadFail:", t);

                        // Both API errors with code "401" and HTTP 401 responses invalidate the
                        // user and notify React of a session timeout before the callback, then run
                        // the logout flow after it.
                        if(t instanceof ApiV2Error){
                            boolean needLogout = TextUtils.equals("401", ((ApiV2Error) t).getCode());
                            if (needLogout) {
                                ServiceRegistry.getInstance().get(IUserManager.class).unAuthorized();
                                SendSendReactEventImpl.getInstance().sendSessionTimeoutToRN();
                            }
                            UploadReturnData returnData = new UploadReturnData(-1,
                                    "UploadFail:" + t);
                            fetchCallback.fetchResult(returnData);
                            if (needLogout) {
                                AppEnv.getInstance().handleLogout(isNeedShowLogin);
                            }
                        }
                        else if(t instanceof HttpException) {
                            boolean needLogout = 401 == ((HttpException) t).code();
                            if (needLogout) {
                                ServiceRegistry.getInstance().get(IUserManager.class).unAuthorized();
                                SendSendReactEventImpl.getInstance().sendSessionTimeoutToRN();
                            }
                            UploadReturnData returnData = new UploadReturnData(-1,
                                    "UploadFail:" + t);
                            fetchCallback.fetchResult(returnData);
                            if (needLogout) {
                                AppEnv.getInstance().handleLogout(isNeedShowLogin);
                            }
                        }
                        else {
                            // Any other throwable reports -1 without touching login state.
                            UploadReturnData returnData = new UploadReturnData(-1,
                                    "UploadFail:" + t);
                            fetchCallback.fetchResult(returnData);
                        }
                    }
                });
                break;
            case "PUT":
            case "DELETE":
                // 暂不支持
            default:
                // The message names the rejected method, for example "GET" gives
                // "native还不支持GET方法".
                fetchCallback.fetchResult(new UploadReturnData(111, "native还不支持" + options.getMethod() + "方法"));
                break;
        }


    }

    /**
     * Callback contract shared by fetch, download and upload; at the login gate openLoginActivity
     * is called first and fetchResult with 401 second.
     */
    public interface FetchCallback<T> {
        void fetchResult(T returnData);

        void openLoginActivity();
    }
}

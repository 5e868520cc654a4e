/*
 * Builds JSON request bodies for the upload flow and sends them as asynchronous no-cache POSTs to
 * three endpoints: an init call returning an encrypted upload token, a pre-upload call returning
 * per-service signatures, and a report call returning a vid. Responses are read the same way: a
 * top-level code that must be 0 and a data object. Encrypted tokens inside data are decrypted with
 * the caller's key before results reach the callbacks. Failures map to fixed numeric codes, and
 * slots 9 and 21 of an optional ReportData record the pre-upload and report outcomes. Callbacks
 * run on OkHttp's dispatcher thread, not the caller's.
 */
package com.dalveren.video.feedvideolibrary.upload;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.video.feedvideolibrary.upload.util.CipherUtil;
import com.dalveren.video.feedvideolibrary.upload.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UploadNetworkWorker {

    /**
     * Shared by every POST here; marks each body as UTF-8 JSON.
     */
    private static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Posts requestBody to the init-upload URL and reports through callback either the decrypted
     * token with errcode 0 or null with an error code. The code is 1001 on transport failure or an
     * absent body, 1002 when the body is not JSON or has no data object, and 1003 when decryption
     * throws or yields an empty string. Otherwise it is the server's own non-zero code. key is
     * handed to CipherUtil.decrypt for the token field.
     */
    public static void requestUploadToken(final String requestBody, final TokenCallback callback,
            String key) {
        // noCache stops a cached response from being reused without revalidation, so each token
        // comes from the server.
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(UploadApi.getInitUploadUrl());
        requestBuilder.cacheControl(cacheControl);
        requestBuilder.post(RequestBody.create(JSON_MEDIA_TYPE, requestBody));
        Request request = requestBuilder.build();

        OkHttpClient client = createHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ShopeeLog.log("UploadNetworkWorker", "onFailure: " + e.getMessage());
                // Network-level failures such as timeouts get 1001, the same code as a response
                // with no body.
                callback.onResult(null, 1001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody data = response.body();
                // Stays -1 if the body fails to parse or lacks code, which sends control into the
                // non-success branch.
                int code = -1;
                int errcode;
                if (data != null) {
                    // string() consumes the body, so it is read once and kept for both logging and
                    // parsing.
                    String body = data.string();
                    ShopeeLog.log("UploadNetworkWorker", "getInitUploadSdkToken body " + body);

                    JSONObject jsonObject = null;
                    JSONObject subObject = null;
                    // Parse errors are swallowed here; code stays -1 and subObject null, which
                    // becomes errcode 1002 below.
                    try {
                        jsonObject = new JSONObject(body);
                        code = jsonObject.optInt("code", -1);
                        subObject = jsonObject.optJSONObject("data");
                        ShopeeLog.log("UploadNetworkWorker",
                                "code:" + code + "  msg: " + jsonObject.optString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Both a zero code and a data object are required. For example, code 0 with no
                    // data gives 1002, and code 5 with data gives errcode 5.
                    if (code == 0 && subObject != null) {
                        try {
                            String decryptToken = CipherUtil.decrypt(subObject.optString("token"), key);
                            if (decryptToken != null && decryptToken.length() > 0) {
                                if (callback != null) {
                                    callback.onResult(decryptToken, 0);
                                }
                                // Returning here skips the shared failure callback at the end of
                                // the method.
                                return;
                            } else {
                                errcode = 1003;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            errcode = 1003;
                        }
                    } else {
                        if (subObject == null) {
                            errcode = 1002;
                        } else {
                            errcode = code;
                        }
                    }
                } else {
                    errcode = 1001;
                }

                if (callback != null) {
                    callback.onResult(null, errcode);
                }
            }
        });
    }

    /**
     * Prefers the client provided by the SDK network module so its pool and settings are reused.
     * Only when that is null is a client with 60-second connect, read and write timeouts built,
     * and that fallback is not cached, so it is rebuilt on each call.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient client = ShopeeSdk.getModules().getNetwork().getHttpClient();
        if (client == null) {
            // 如果没有client给默认值
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Posts the pre-upload request and hands back an UploadSignatureInfo whose service tokens and
     * cover tokens are decrypted in place. Every failure reaches the callback as 1021. reportData
     * slot 9 keeps the finer result: 0 on success, 2001 on transport failure or no body, 2002 on
     * parse or decryption failure, or the server's non-zero code.
     */
    public static void requestPreupload(String requestBody, final SignatureCallback callback,
            final String key, final ReportData reportData) {
        ShopeeLog.log("UploadNetworkWorker", "getPreuploadapi requestBody: " + requestBody);

        CacheControl cacheControl = new CacheControl.Builder().noCache().build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(UploadApi.getPreUploadUrl());
        ShopeeLog.log("UploadNetworkWorker",
                "getPreuploadapi getUploadPreuploadUrl " + UploadApi.getPreUploadUrl());

        requestBuilder.cacheControl(cacheControl);
        requestBuilder.post(RequestBody.create(JSON_MEDIA_TYPE, requestBody));
        Request request = requestBuilder.build();

        OkHttpClient client = createHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ShopeeLog.log("UploadNetworkWorker", "onFailure: " + e.getMessage());
                if (reportData != null) {
                    // Slot 9 holds the pre-upload outcome; 2001 marks a transport failure while
                    // the callback still gets the generic 1021.
                    reportData.setIntValue(9, 2001);
                }
                callback.onResult(null, 1021);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody data = response.body();
                int code = -1;
                if (data != null) {
                    String body = data.string();
                    ShopeeLog.log("UploadNetworkWorker", "getPreuploadapi body " + body);

                    JSONObject jsonObject = null;
                    JSONObject subObject = null;
                    try {
                        jsonObject = new JSONObject(body);
                        // A missing code defaults to 1021 here, not -1, so it can never pass as 0;
                        // only a parse failure leaves code at -1.
                        code = jsonObject.optInt("code", 1021);
                        subObject = jsonObject.optJSONObject("data");
                        ShopeeLog.log("UploadNetworkWorker",
                                "code:" + code + "  msg: " + jsonObject.optString("msg"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (code == 0 && subObject != null) {
                        Gson gson = new Gson();

                        UploadSignatureInfo preuploadSignatureInfo = null;
                        try {
                            preuploadSignatureInfo = gson.fromJson(subObject.toString(),
                                    UploadSignatureInfo.class);
                            // Records when the tokens arrived, using the monotonic
                            // elapsed-realtime clock that wall-clock changes do not affect.
                            preuploadSignatureInfo.setTokenStartTime(SystemClock.elapsedRealtime());
                            // Each service's token is replaced by its decrypted form, and a cover
                            // token is decrypted only when present. Any exception, such as a null
                            // services list or a decrypt error, discards the whole result.
                            for (int i = 0; i < preuploadSignatureInfo.getServices().size(); i++) {
                                String decToken = CipherUtil.decrypt(preuploadSignatureInfo
                                        .getServices().get(i).getToken(), key);
                                preuploadSignatureInfo.getServices().get(i).setToken(decToken);

                                String coverToken = preuploadSignatureInfo.getServices()
                                        .get(i).getCovertoken();
                                if (!TextUtils.isEmpty(coverToken)) {
                                    decToken = CipherUtil.decrypt(coverToken, key);
                                    preuploadSignatureInfo.getServices()
                                            .get(i).setCovertoken(decToken);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Nulling out means a partly decrypted object, with some tokens still
                            // encrypted, is never handed to the callback.
                            preuploadSignatureInfo = null;
                        }

                        if (preuploadSignatureInfo != null) {
                            if (reportData != null) {
                                reportData.setIntValue(9, 0);
                            }

                            if (callback != null) {
                                callback.onResult(preuploadSignatureInfo, 0);
                            }
                        } else {
                            if (reportData != null) {
                                reportData.setIntValue(9, 2002);
                            }

                            if (callback != null) {
                                callback.onResult(null, 1021);
                            }
                        }
                    } else {
                        // Slot 9 first gets 2002 and is then overwritten with the parsed code when
                        // there is one. For example, server code 7 records 7, unparseable JSON
                        // (code -1) records 2002, and a JSON body without code records 1021.
                        if (reportData != null) {
                            reportData.setIntValue(9, 2002);
                            if (code != -1) {
                                reportData.setIntValue(9, code);
                            }
                        }

                        if (callback != null) {
                            callback.onResult(null, 1021);
                        }
                    }
                } else {
                    if (reportData != null) {
                        reportData.setIntValue(9, 2001);
                    }

                    if (callback != null) {
                        callback.onResult(null, 1021);
                    }
                }
            }
        });
    }

    /**
     * Serializes an upload's outcome into a JSON request body: identifiers, outcome codes, file
     * metadata and a nested reportdata map of client and timing details. vid, mid and serviceid
     * are omitted when empty. fileinfos appears only when some metric is positive or a mediatype
     * is known. publishResult must be non-null.
     */
    public static String buildPreuploadRequest(int biz, PublishResult publishResult,
            String serviceid) {
        Map data = new HashMap();
        if (!TextUtils.isEmpty(publishResult.vid)) {
            data.put("vid", publishResult.vid);
        }
        if (!TextUtils.isEmpty(publishResult.smid)) {
            // smid is sent under the key mid; the numeric mid field only decides mediatype further
            // down.
            data.put("mid", publishResult.smid);
        }
        data.put("biz", biz);
        data.put("ver", 2);
        if (!StringUtil.isEmpty(serviceid)) {
            data.put("serviceid", serviceid);
        }

        // These fields are put unconditionally, unlike the identifiers above.
        data.put("extendid", publishResult.videoId);
        data.put("fsize", publishResult.videoSize);
        data.put("md5", publishResult.videoMd5);
        data.put("videourl", publishResult.videoURL);
        data.put("cover", publishResult.coverURL);
        data.put("code", publishResult.retCode);
        data.put("sdkcode", publishResult.sdkCode);
        data.put("msg", publishResult.descMsg);

        // 上报信息
        Map reportdata = new HashMap();
        reportdata.put("cost", publishResult.uploadTime);
        reportdata.put("sdkversion", "1.5");
        reportdata.put("ostype", "android");
        // userid is added only while a user session exists, as a string built from the role id.
        if (ShopeeSdk.getModules().getUserInfo().getUserSession() != null) {
            reportdata.put("userid",
                    "" + ShopeeSdk.getModules().getUserInfo().getUserSession().getRoleId());
        }
        // Wall-clock epoch milliseconds taken when the body is built, not when it is sent.
        reportdata.put("reporttime", System.currentTimeMillis());

        Map extendParams = new HashMap();
        extendParams.put("connectionIp", publishResult.connectionIp);
        // extendparams is nested as a JSON string rather than an object, so a reader must parse it
        // a second time.
        String extendJson = new Gson().toJson(extendParams);
        reportdata.put("extendparams", extendJson);

        String region = "";
        String osversion = "";
        String appversion = "";
        AppConfig appConfig = ShopeeSdk.getModules().getApplication().getConfig();
        // When no AppConfig exists, osversion, appversion and region are all sent as empty
        // strings.
        if (appConfig != null) {
            osversion = Build.VERSION.RELEASE;
            appversion = appConfig.getAppVersion();
            region = appConfig.getRegion();

        }
        reportdata.put("osversion", osversion);
        reportdata.put("appversion", appversion);
        data.put("region", region);
        data.put("reportdata", reportdata);

        Map fileinfosMap = new HashMap();
        // Zero or negative metrics are treated as unknown and left out rather than sent.
        if (publishResult.videoWidth > 0) {
            fileinfosMap.put("width", publishResult.videoWidth);
        }
        if (publishResult.videoHeight > 0) {
            fileinfosMap.put("height", publishResult.videoHeight);
        }
        if (publishResult.duration > 0) {
            fileinfosMap.put("duration", publishResult.duration);
        }
        if (publishResult.fps > 0) {
            fileinfosMap.put("fps", publishResult.fps);
        }
        if (publishResult.videoBitrate > 0) {
            fileinfosMap.put("vbitrate", publishResult.videoBitrate);
        }
        if (publishResult.audioBitrate > 0) {
            fileinfosMap.put("abitrate", publishResult.audioBitrate);
        }

        // A non-empty vid gives mediatype 1, otherwise a mid other than -1 gives 2, and with
        // neither no mediatype is sent. For example, an empty vid with mid 42 yields 2.
        if (!TextUtils.isEmpty(publishResult.vid)) {
            fileinfosMap.put("mediatype", 1);
        } else if (publishResult.mid != -1L) {
            fileinfosMap.put("mediatype", 2);
        }
        if (!fileinfosMap.isEmpty()) {
            data.put("fileinfos", fileinfosMap);
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(data);
    }

    /**
     * Produces the fixed body {"serviceid":"txcloud"}.
     */
    public static String buildTxCloudBody() {
        // 腾讯云
        Map data = new HashMap();
        data.put("serviceid", "txcloud");

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();

        return gson.toJson(data);
    }

    /**
     * Builds the minimal body with biz, ver 2 and reportdata, adding mediatype 1 for "VIDEO" or 2
     * for "VOICE". Any other value, including null, omits mediatype. Unlike the pre-upload body it
     * has no region and repeats ver inside reportdata.
     */
    public static String buildBaseRequestBody(int biz, String videouploadtype) {
        Map data = new HashMap();
        data.put("biz", biz);
        data.put("ver", 2);

        if (TextUtils.equals("VIDEO", videouploadtype)) {
            data.put("mediatype", 1);
        } else if (TextUtils.equals("VOICE", videouploadtype)) {
            data.put("mediatype", 2);
        }

        Map reportdata = new HashMap();
        reportdata.put("sdkversion", "1.5");
        reportdata.put("ver", 2);

        String osversion = "";
        String appversion = "";
        AppConfig appConfig = ShopeeSdk.getModules().getApplication().getConfig();
        if (appConfig != null) {
            osversion = Build.VERSION.RELEASE;
            appversion = appConfig.getAppVersion();
        }
        reportdata.put("osversion", osversion);
        reportdata.put("appversion", appversion);

        reportdata.put("ostype", "android");
        if (ShopeeSdk.getModules().getUserInfo().getUserSession() != null) {
            reportdata.put("userid",
                    "" + ShopeeSdk.getModules().getUserInfo().getUserSession().getRoleId());
        }
        reportdata.put("reporttime", System.currentTimeMillis());

        data.put("reportdata", reportdata);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(data);
    }

    /**
     * Posts the final report and passes the code and the returned vid to callback. The code is
     * 1022 on transport failure or an absent body; otherwise it is the parsed code, which optInt
     * makes 0 when the key is missing. reportData slot 21 records 5001 on transport failure or no
     * body, and 5002 on parse failure or when checkResult is set and neither vid nor mid came
     * back. In every other case it records the server code.
     */
    public static void reportUpload(String requestBody,
            final UploadVideoManager.UploadResultCallback callback, final ReportData reportData,
            final boolean checkResult) {
        ShopeeLog.log("UploadNetworkWorker", "reportupload requestBody: " + requestBody);

        CacheControl cacheControl = new CacheControl.Builder().noCache().build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(UploadApi.getReportUploadUrl());
        requestBuilder.cacheControl(cacheControl);
        requestBuilder.post(RequestBody.create(JSON_MEDIA_TYPE, requestBody));
        Request request = requestBuilder.build();

        OkHttpClient client = createHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ShopeeLog.log("UploadNetworkWorker", "reportupload onFailure: " + e.getMessage());

                if (reportData != null) {
                    reportData
                            .setIntValue(21, 5001);
                }

                if (callback != null) {
                    // Transport failure delivers code 1022 with a null vid.
                    callback.onResult(1022, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody data = response.body();
                int errcode = -1;
                String vid = null;
                int code = 1022;
                // 5001 is preset so that an absent body leaves that value; a parsed response
                // overwrites it.
                if (reportData != null) {
                    reportData
                            .setIntValue(21, 5001);
                }
                if (data != null) {
                    String responseBody = data.string();
                    ShopeeLog.log("UploadNetworkWorker", "reportupload responseBody:  " + responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        code = jsonObject.optInt("code");

                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        errcode = code;
                        long mid = -1;
                        if (dataJson != null) {
                            // getString and getLong throw when a key is absent, so a data object
                            // without vid or mid lands in the catch and records 5002, while code
                            // keeps its parsed value.
                            vid = dataJson.getString("vid");
                            mid = dataJson.getLong("mid");
                        }

                        if (reportData != null) {
                            // With checkResult, an absent identifier counts as failure: no data
                            // object leaves vid null and mid -1, giving 5002 even when code is 0.
                            if (checkResult && (vid == null || vid.length() == 0) && mid == -1) {
                                reportData
                                        .setIntValue(21, 5002);
                            } else {
                                reportData
                                        .setIntValue(21, errcode);
                            }
                        }
                    } catch (Exception e) {
                        if (reportData != null) {
                            reportData.setIntValue(21, 5002);
                        }
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onResult(code, vid);
                }
            }
        });
    }

    /**
     * Receives the decrypted token with errcode 0, or null with a non-zero errcode.
     */
    public interface TokenCallback {

        void onResult(String decryptToken, int errcode);
    }

    /**
     * Receives the decrypted signature info with errcode 0, or null with 1021.
     */
    public interface SignatureCallback {

        void onResult(UploadSignatureInfo preuploadSignatureInfo, int errcode);
    }
}

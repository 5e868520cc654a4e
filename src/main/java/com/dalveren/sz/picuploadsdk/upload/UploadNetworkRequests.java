/*
 * Builds the JSON bodies for a picture upload flow and sends two of them to the server over
 * OkHttp. The count and upload bodies share a "_header" map signed by buildSign, which joins a
 * random six-character prefix, the trace id, the biz id and a seconds timestamp into an MD5
 * digest. requestPreuploadToken posts a body to the preupload URL, parses the reply, decrypts each
 * service token with the caller's key and passes an UploadSignatureInfo to a TokenCallback.
 * notifyServer posts to the notify URL and passes a message and code to a NotifyCallback. Both
 * requests run asynchronously on one OkHttpClient that getHttpClient creates lazily and caches in
 * a static field, and each writes its outcome code into ReportParams, under key 29 or key 35.
 */
package com.dalveren.sz.picuploadsdk.upload;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.UserSession;
import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;
import com.dalveren.sz.picuploadsdk.report.ReportParams;
import com.dalveren.sz.picuploadsdk.utils.CpuInfoReader;
import com.dalveren.sz.picuploadsdk.utils.StringUtils2;
import com.dalveren.video.feedvideolibrary.upload.util.CipherUtil;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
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

/**
 * 上传网络请求Worker，内部直接使用OkHttp请求
 */

public class UploadNetworkRequests {
    /**
     * Shared content type for both POSTs; the utf-8 charset tells the server how to decode the
     * Gson output.
     */
    private static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns JSON with the signed "_header" and, only when count is positive, a "count" field;
     * with count 0 or below only "_header" is sent.
     */
    public static String buildCountRequestBody(int bizId, int count, String traceId)
    {
        Map<String,Object> requestMap = new HashMap<>();
        Map<String,Object> header = new HashMap<>();
        header.put("version", 1);
        header.put("biz", bizId);
        // Whole seconds, for example 12345678 ms becomes 12345; buildSign appends this same value
        // after the digest so the server can recompute it.
        long timestamp = System.currentTimeMillis()/1000;
        header.put("request_id", traceId);
        header.put("sign", buildSign(timestamp, bizId, traceId));
        header.put("sdk_version", "1.0");
        header.put("os_type", 0);
        header.put("uid", (int)CommonUtilsApi.getUserId());
        header.put("app_version", "1");
        header.put("device_id", CommonUtilsApi.getDeviceId());
        header.put("os_version", CommonUtilsApi.getOsVersion());
        header.put("platform", 1);
        header.put("support_sdk", CommonUtilsApi.getSupportSdk());
        header.put("device_model", CommonUtilsApi.getDeviceModel());
        header.put("cpu_model", CpuInfoReader.getCpuHardware());
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        requestMap.put("_header",header);
        if (count>0)
        {
            requestMap.put("count", count);
        }
        return gson.toJson(requestMap);
    }
    /**
     * Lazily filled cache shared by both requests; once it is non-null, getHttpClient returns it
     * without further checks.
     */
    static OkHttpClient httpClient = null;
    /**
     * Prefers the client from the SDK network module; if that lookup throws or yields null, it
     * builds a fallback client with 60-second connect, read and write timeouts.
     */
    public  static OkHttpClient getHttpClient()
    {
        if (httpClient != null)
        {
            return httpClient;
        }

        try {
            httpClient = ShopeeSdk.getModules().getNetwork().getHttpClient();

        }catch (Exception e)
        {
            e.printStackTrace();

        }
        if (httpClient == null)
        {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }

        return httpClient;
    }
    /**
     * Receives the parsed signature info, or null, together with a code that is 0 on success.
     */
    public interface TokenCallback{
        void onResult(UploadSignatureInfo uploadSignatureInfo, int errorno);
    }

    /**
     * Posts requestBody to the preupload URL and answers on OkHttp's background callback thread. A
     * network failure, a missing body, unparsable JSON or a missing "code" gives (null, 3001). A
     * non-zero server code gives (null, code), and code 0 without a "data" object gives (null, 0).
     * If mapping or decryption throws, the result is (null, 3001). If any token decrypts to null,
     * the result is (info, 3001); otherwise it is (info, 0). The same code is stored under key 29.
     */
    public static void requestPreuploadToken(String requestBody,
                                             final TokenCallback callback, final String phashkey, final ReportParams reportParams) {
        ShopeeLog.info("UploadNetworkWorker","getPreuploadapiToken requestBody: " + requestBody);
        // noCache makes the client go to the server instead of answering from any HTTP cache the
        // shared client may hold, so each call fetches fresh tokens.
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        builder.url(UploadApi.getPreuploadUrl())
        .tag("getPreuploadapiToken");
        ShopeeLog.info("UploadNetworkWorker", "getPreuploadapiToken getUploadPreuploadUrl "+ UploadApi.getPreuploadUrl());
        builder.cacheControl(cacheControl)
                .post(RequestBody.create(jsonMediaType, requestBody));


        Request request = builder.build();
        Call call = getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ShopeeLog.info("UploadNetworkWorker","onFailure: "+ e.getMessage());
                if (reportParams != null) {
                    reportParams.putInt(29,3001);
                }
                callback.onResult(null, 3001);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    // body.string() reads the whole stream and can be read only once, so the text
                    // is kept in responseBody for both logging and parsing.
                    String responseBody = body.string();

                    ShopeeLog.info("UploadNetworkWorker","getPreuploadapiToken body " + responseBody);
                    int code;
                    JSONObject mData = null;
                    try {
                        JSONObject responseObj = new JSONObject(responseBody);
                        // A reply without "code" counts as failure 3001 rather than success.
                        code = responseObj.optInt("code", 3001);
                        mData = responseObj.optJSONObject("data");
                        ShopeeLog.info("UploadNetworkWorker",
                                "code:" + code + "  msg: " + responseObj.optString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On malformed JSON, mData stays null and the code becomes 3001, so the
                        // else branch below reports (null, 3001).
                        code = 3001;
                    }

                    // The token path is taken only with code 0 and a data object.
                    if (code == 0 && mData != null) {
                        UploadSignatureInfo uploadSignatureInfo = null;
                        boolean phash_key_empty = false;
                        try {
                            Gson Gson = new Gson();
                            uploadSignatureInfo = Gson.fromJson(mData.toString(), UploadSignatureInfo.class);

                            // elapsedRealtime is a monotonic clock unaffected by wall-clock
                            // changes, so the recorded receipt time cannot jump.
                            uploadSignatureInfo.setTokenStartTime(SystemClock.elapsedRealtime());
                            // Each service's token arrives encrypted and is replaced in place with
                            // its decryption under phashkey. A null result only sets the flag and
                            // the loop goes on, so every service is processed. A null services
                            // list or a throwing decrypt lands in the catch, which discards the
                            // whole object.
                            for (int i = 0; i < uploadSignatureInfo.getServices().size(); i++) {
                                String tokenString = uploadSignatureInfo.getServices().get(i)
                                        .getToken();
                                // Logs only whether a token was present, never its value.
                                ShopeeLog.debug("UploadNetworkWorker","TOKEN received: " + (tokenString != null));
                                String deCryptToken = CipherUtil.decrypt(tokenString, phashkey);
                                ShopeeLog.debug("UploadNetworkWorker","TOKEN decrypted: " + (deCryptToken != null));
                                if (deCryptToken == null) {
                                    phash_key_empty = true;
                                }
                                uploadSignatureInfo.getServices().get(i).setToken(deCryptToken);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            uploadSignatureInfo = null;
                        }

                        // When the flag is set, the partly decrypted info is still passed, but
                        // with code 3001, so receivers must check the code before using any token.
                        if (uploadSignatureInfo != null) {
                            if (phash_key_empty) {
                                if (reportParams != null) {
                                    reportParams.putInt(29,3001);
                                }
                                if (callback != null) {
                                    callback.onResult(uploadSignatureInfo, 3001);
                                }
                            } else {
                                if (reportParams != null) {
                                    reportParams.putInt(29,0);
                                }
                                if (callback != null) {
                                    callback.onResult(uploadSignatureInfo, 0);
                                }
                            }
                        } else {
                            if (reportParams != null) {
                                reportParams.putInt(29,3001);
                            }
                            if (callback != null) {
                                callback.onResult(null, 3001);
                            }
                        }
                    } else {
                        if (reportParams != null) {
                            reportParams.putInt(29, code);
                        }
                        if (callback != null) {
                            callback.onResult(null, code);
                        }
                    }
                } else {
                    if (reportParams != null) {
                        reportParams.putInt(29,3001);
                    }
                    if (callback != null) {
                        callback.onResult(null, 3001);
                    }
                }
            }
        });
    }

    /**
     * Builds len characters, each drawn uniformly by SecureRandom from 36 lowercase letters and
     * digits; len 6 gives 36^6 = 2,176,782,336 possible strings.
     */
    private static String randomString(int len) {
        SecureRandom random = new SecureRandom();
        String base = "0123456789qwertyuiopasdfghjklzxcvbnm";
        StringBuilder stringBuilder = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            int number = random.nextInt(base.length());
            stringBuilder.append(base.charAt(number));
        }
        return stringBuilder.toString();
    }
    /**
     * Builds a report of a publish result that this method does not send. The top level holds biz,
     * version, optional serviceid, code, msg, image ids, cpu model and region. A nested
     * "reportdata" map holds the SDK, OS and app versions, an optional user id and the report
     * time.
     */
    public static String buildReportBody(int bizId, ImagePublishResult result, String serviceId)
    {
        Map<String,Object> requestBody = new HashMap<>();
        requestBody.put("biz", bizId);
        requestBody.put("ver",1);
        // serviceid is left out when it is null or empty.
        if (!StringUtils2.isNullOrEmpty(serviceId))
        {
            requestBody.put("serviceid", serviceId);
        }

        requestBody.put("code",result.retCode);
        requestBody.put("msg",result.descMsg);
        requestBody.put("imgIds", result.imageUrls);
        requestBody.put("cpu_model", CpuInfoReader.getCpuHardware());

        Map<String, Object> reportData = new HashMap<>();
        reportData.put("sdkversion", "1.0");


        reportData.put("ostype", "android");
        // userid appears only when a session exists; concatenation writes it as a string, so role
        // id 42 becomes "42".
        UserSession mUserSession = ShopeeSdk.getModules().getUserInfo().getUserSession();
        if (mUserSession != null) {
            reportData.put("userid", "" + ShopeeSdk.getModules().getUserInfo().getUserSession().getRoleId());
        }

        // Milliseconds here, unlike the seconds used in the signed headers.
        reportData.put("reporttime", System.currentTimeMillis());

        Map<String,Object> extendParams = new HashMap<>();

        // extendparams is stored as a JSON string inside the JSON, so the empty map is sent as the
        // text "{}" rather than as a nested object.
        reportData.put("extendparams", new Gson().toJson(extendParams));

        // Region and app version stay empty strings when the app config is null.
        AppConfig appInfo = ShopeeSdk.getModules().getApplication().getConfig();
        String region = "";
        String appVersion = "";
        if (appInfo != null) {
            region = appInfo.getRegion();
            appVersion = appInfo.getAppVersion();

        }

        reportData.put("osversion", CommonUtilsApi.getOsVersion());
        reportData.put("appversion", appVersion);

        requestBody.put("region", region);

        requestBody.put("reportdata",reportData);
        Map<String, Object> fileinfos = new HashMap<>();


        if (!fileinfos.isEmpty()) {
            requestBody.put("fileinfos", fileinfos);
        }

        // Escaping is off as in the other builders, so msg text and URLs are sent unchanged.
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson Gson = builder.create();
        return Gson.toJson(requestBody);
    }

    /**
     * Receives the server's message, or null on success or transport failure, and a code that is 0
     * on success.
     */
    public interface NotifyCallback{
        void onResult(String msg, int errorno);
    }

    /**
     * Carries the same signed header as the count body, plus service id, image id, url, file size
     * and finish time. time is taken as milliseconds and sent as whole seconds, so 90500 becomes
     * 90.
     */
    public static String buildUploadBody(int bizId, String serviceId, String traceId,
                                         String imageUrl, String url, long fsize, long time)
    {
        Map<String,Object> requestMap = new HashMap<>();
        Map<String,Object> header = new HashMap<>();
        header.put("version", 1);
        header.put("biz", bizId);
        long timestamp = System.currentTimeMillis()/1000;
        header.put("request_id", traceId);
        header.put("sign", buildSign(timestamp, bizId, traceId));
        header.put("sdk_version", "1.0");
        header.put("os_type", 0);
        header.put("cpu_model", CpuInfoReader.getCpuHardware());
        header.put("uid", (int)CommonUtilsApi.getUserId());
        header.put("app_version", "1");
        header.put("device_id", CommonUtilsApi.getDeviceId());
        header.put("os_version", CommonUtilsApi.getOsVersion());
        header.put("platform", 1);
        header.put("support_sdk", CommonUtilsApi.getSupportSdk());
        header.put("device_model", CommonUtilsApi.getDeviceModel());
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson= builder.create();
        requestMap.put("_header",header);
        requestMap.put("service_id",serviceId);
        requestMap.put("img_id",imageUrl);
        requestMap.put("url",url);
        requestMap.put("fsize",fsize);
        requestMap.put("finish_time",time/1000);
        return gson.toJson(requestMap);
    }

    /**
     * Returns "<random>-<md5 hex>-<time>". The digest covers the prefix, trace id, biz id, the
     * literal salt text and time, joined by '@'. With prefix "a1b2c3", trace "t", biz 7 and time
     * 100, it hashes "a1b2c3@t@7@SIGN_SALT@100" and returns "a1b2c3-<32 hex chars>-100". The
     * random prefix makes two signatures from the same second differ.
     */
    public static String buildSign(long time, int bizId,String traceId) {
        String randomString = randomString(6);
        String myImpString = randomString + "@" + traceId + "@" + bizId + "@SIGN_SALT@" + time;
        return randomString + "-" +md5(myImpString)+"-"+time;
    }
    /**
     * Returns the 32-character lowercase hex MD5 of s, with bytes taken in the platform default
     * charset. It returns "" when s is null or empty or MD5 is unavailable.
     */
    public static String md5(String s)
    {
        ShopeeLog.debug("UploadNetworkWorker","MD5: "+s);
        if (TextUtils.isEmpty(s))
        {
            return "";
        }
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns negative bytes into 0–255, and the padding loop keeps
                // two digits per byte, so 0x0a gives "0a" rather than "a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString().toLowerCase();

        }catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Posts requestBody to the notify URL asynchronously. A network failure or a missing body
     * gives (null, 5001). A non-zero server code gives the "msg" from the data object, or "" when
     * data is missing. Code 0 gives (null, 0). The same code is stored under key 35.
     */
    public static void notifyServer(String requestBody, final NotifyCallback callback, final ReportParams reportParams){
        ShopeeLog.info("UploadNetworkWorker","notifyServer requestBody: " + requestBody);
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        builder.url(UploadApi.getNotifyUrl())
                .tag("notifyServer");
        ShopeeLog.info("UploadNetworkWorker", "notifyServer getUploadNotifySdkUrl "+ UploadApi.getNotifyUrl());
        builder.cacheControl(cacheControl)
                .post(RequestBody.create(jsonMediaType, requestBody));

        Request request = builder.build();
        Call call = getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                ShopeeLog.info("UploadNetworkWorker","notifyServer onFailure: "+ e.getMessage());
                if (reportParams != null){
                    reportParams.putInt(35,5001);
                }
                callback.onResult(null, 5001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // Starts at 5001 and is overwritten only after parsing succeeds, so a JSON error
                // keeps the failure code.
                int code = 5001;
                if (body != null) {
                    String responseBody = body.string();
                    ShopeeLog.info("UploadNetworkWorker", "notifyServer body " + responseBody);
                    JSONObject mData = null;
                    try {
                        JSONObject responseObj = new JSONObject(responseBody);
                        int optCode = responseObj.optInt("code",5001);
                        mData = responseObj.optJSONObject("data");
                        ShopeeLog.info("UploadNetworkWorker","code:" + optCode + "  msg: " + responseObj.optString("msg"));
                        code = optCode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (code != 0) {
                        if (reportParams != null) {
                            reportParams.putInt(35, code);
                            if (code != -1)
                            {
                                reportParams.putInt(35, code);
                            }
                        }

                        if (callback != null) {
                            String msg = "";
                            // The message returned comes from data.msg, not from the top-level
                            // msg, which is only logged.
                            if (mData == null) {
                                msg = "";
                            }
                            else {
                                msg = mData.optString("msg");
                            }

                            callback.onResult(msg, code);
                        }
                    }
                    else  {
                        if (reportParams != null){
                            reportParams.putInt(35, 0);
                        }
                        if (callback != null) {
                            callback.onResult(null, 0);
                        }
                    }
                }
                else {
                    if (reportParams != null) {
                        reportParams.putInt(35,5001);
                    }
                    if (callback != null) {
                        callback.onResult(null, 5001);
                    }
                }
            }
        });
    }

}

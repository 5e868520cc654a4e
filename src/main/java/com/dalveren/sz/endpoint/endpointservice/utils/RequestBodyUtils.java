/*
 * Assembles the JSON request body for the strategy service. buildRequestBody gathers header fields
 * from the SDK config, the user session, Android build info and /proc/cpuinfo, signs them with
 * buildSign and serializes the nested map with Gson. The device getters return empty strings when
 * the SDK config is unavailable, and getUserId returns 0 without a numeric session id. buildSign
 * combines generateRandomString with md5, so repeated calls with the same inputs still give
 * different signatures.
 */
package com.dalveren.sz.endpoint.endpointservice.utils;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.shopeexlog.config.ShopeeLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class RequestBodyUtils {

    public static AppConfig getApplication() {
        SdkModules modules = ShopeeSdk.getModules();
        if (modules == null) {
            return null;
        }

        ApplicationModule application = modules.getApplication();

        if (application == null) {
            return null;
        }

        return application.getConfig();
    }

    // reads the value of the first line of /proc/cpuinfo
    public static String getCpuModel() {
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            // The split is limited to two parts at the first colon followed by whitespace, so a
            // line "key : value" yields "value". Only IO exceptions are caught here.
            String[] arrays = br.readLine().split(":\\s+", 2);
            for (int i = 0; i < arrays.length; i++) {
            }
            return arrays[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceId() {
        AppConfig application = getApplication();
        if (application != null) {
            // The value sent as device_id is the config's app version, or "" when there is no
            // config.
            return application.getAppVersion();
        }
        return "";
    }

    public static String getDeviceModel() {
        AppConfig application = getApplication();
        if (application != null) {
            // Build.MODEL is reported only when the SDK config exists; otherwise the result is "".
            return Build.MODEL;
        }
        return "";
    }

    public static String getOsVersion() {
        AppConfig application = getApplication();
        if (application != null) {
            return Build.VERSION.RELEASE;
        }
        return "";
    }

    /**
     * generate random string by given length
     */
    private static String generateRandomString(int length) {
        String chars = "0123456789qwertyuiopasdfghjklzxcvbnm";
        // Each of the length characters is drawn uniformly from the 36-symbol alphabet, so length
        // 6 gives 36^6 = 2,176,782,336 possible prefixes.
        SecureRandom random = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            stringBuilder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return stringBuilder.toString();
    }

    public static String buildRequestBody(int biz, int count, String mediaId) {
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("version", 1);
        headerMap.put("biz", biz);
        // The timestamp is in seconds. The same value goes into the hash input and the suffix of
        // the sign.
        long timestamp = System.currentTimeMillis() / 1000;
        // The media id is used as request_id, and it is the same value that buildSign hashes.
        String requestId = mediaId;
        String sign = buildSign(timestamp, biz, requestId);
        headerMap.put("request_id", requestId);
        headerMap.put("sign", sign);
        headerMap.put("sdk_version", "1.0");
        headerMap.put("os_type", 0);
        headerMap.put("uid", RequestBodyUtils.getUserId());
        headerMap.put("app_version", "1");
        headerMap.put("device_id", RequestBodyUtils.getDeviceId());
        headerMap.put("os_version", RequestBodyUtils.getOsVersion());
        headerMap.put("platform", 1);
        headerMap.put("support_sdk", RequestBodyUtils.getSupportSdk());

        headerMap.put("device_model", RequestBodyUtils.getDeviceModel());
        // cpu_model can be null when the first line of /proc/cpuinfo cannot be read. Gson's
        // default settings then leave that key out of the JSON.
        headerMap.put("cpu_model", RequestBodyUtils.getCpuModel());

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();

        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("_header", headerMap);
        // count is added only when it is positive; for 0 or a negative value the body is just
        // {"_header":{...}}.
        if (count > 0) {
            eventMap.put("count", count);
        }

        return gson.toJson(eventMap);
    }

    /**
     * id of the logged-in user, 0 when there is no user session
     */
    public static long getUserId() {
        long uid = 0;

        SdkModules modules = ShopeeSdk.getModules();
        if (modules != null && modules.getUserInfo() != null) {
            UserInfoProvider userInfoProvider = modules.getUserInfo();
            if (userInfoProvider.getUserSession() != null) {
                String userId = userInfoProvider.getUserSession().getUserId();
                // Only all-digit ids are parsed, so "abc" or "" yields 0. A digit string larger
                // than Long.MAX_VALUE still makes parseLong throw NumberFormatException.
                uid = userId != null && userId.matches("\\d+") ? Long.parseLong(userId) : 0;
            }
        }

        return uid;
    }

    /**
     * md5
     */
    public static String md5(String value) {
        ShopeeLog.log("RequestBodyUtils", "MD5: " + value);
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which on Android is UTF-8.
            byte[] bt = messageDigest.digest(value.getBytes());
            String result = "";
            for (byte b : bt) {
                // Masking with 0xff maps the signed byte into 0..255, so byte -1 becomes "ff"
                // rather than "ffffffff".
                String temp = Integer.toHexString(b & 0xff);
                // 每个字节8为，转为16进制标志，2个16进制位
                if (temp.length() == 1) {
                    // 1得到一位的进行补0操作
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result.toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * sign: six random chars + "-" + md5 of (random chars @ request id @ biz @ salt @ timestamp) + "-" + timestamp
     */
    public static String buildSign(long timestamp, int biz, String requestId) {
        String prefix = generateRandomString(6);
        // Example: prefix "a1b2c3", request id "m9", biz 2 and timestamp 1000 hash
        // "a1b2c3@m9@2@<salt>@1000", and the result is "a1b2c3-<32 hex chars>-1000".
        return prefix + "-" + md5(prefix + "@" + requestId + "@" + biz + "@examplecorp@" + timestamp) + "-" + timestamp;
    }

    public static String getSupportSdk() {
        return "0,1,2";
    }
}

/*
 * Exposes an image upload call to React Native JavaScript. upload parses a JSON request string,
 * checks how many image paths it holds, turns the nested token object into an UploadSignatureInfo
 * with Gson, and hands everything to a new VideoUploadManager. The promise is resolved, never
 * rejected, with a JSON string: a code object when validation or publishing fails, or the report
 * body built from the publish result on success. Progress comes through the manager's callback and
 * goes to JavaScript as percentage events on the device event emitter, separately from the
 * promise.
 */
package com.dalveren.sz.picuploadsdk.rn;

import android.os.SystemClock;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.dalveren.sz.picuploadsdk.VideoUploadManager;
import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;
import com.dalveren.sz.picuploadsdk.upload.ImagePublishResult;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkRequests;
import com.dalveren.shopeexlog.config.ShopeeLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMCUploadSDKModule extends ReactContextBaseJavaModule {
    private static final String TAG = "MMCUploadSDKModule";

    public MMCUploadSDKModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this same string as the log tag, so changing TAG also
        // changes the name scripts must use.
        return TAG;
    }

    /**
     * JavaScript listeners must subscribe to exactly "SZUploadSDKProgress" to get the integer
     * percentage. Nothing is emitted when no React context is available.
     */
    private void sendJSEvent(int progress) {
        ReactContext reactContext = getReactApplicationContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("SZUploadSDKProgress", progress);
        }
    }

    @ReactMethod
    public void upload(String param, final Promise promise) {
        // These defaults survive a parse failure: biz stays -1, imgsPath stays null and token
        // stays empty, because the catch below only prints the exception and execution continues.
        int bizTyep = -1;
        String[] imgsPath = null;
        String token = "";
        try {
            JSONObject object = new JSONObject(param);
            bizTyep = object.optInt("biz", -1);
            JSONArray jsonArray = object.optJSONArray("imgsPath");
            if (jsonArray != null && jsonArray.length() > 0) {
                imgsPath = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries are copied in array order, so image order in the request is the
                    // order handed to the upload manager.
                    imgsPath[i] = jsonArray.optString(i);
                }
            }
            // more than 9 images are rejected
            if ((imgsPath != null && imgsPath.length > 9) && promise != null) {
                JSONObject object1 = new JSONObject();
                object1.put("code", 2006);
                promise.resolve(object1.toString());
                return;
            }
            // no images given
            if ((imgsPath == null || imgsPath.length < 1) && promise != null) {
                JSONObject object1 = new JSONObject();
                object1.put("code", 2007);
                promise.resolve(object1.toString());
                return;
            }
            JSONObject tokenOjbect = object.optJSONObject("token");
            // The nested token object is serialised back to text so that Gson can map it onto
            // UploadSignatureInfo below.
            token = tokenOjbect.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (token == null) {
            return;
        }
        Gson gson = new Gson();
        UploadSignatureInfo signatureInfo = null;
        try {
            signatureInfo = gson.fromJson(token, UploadSignatureInfo.class);
            // The token is stamped with time since boot, which wall-clock changes do not affect.
            signatureInfo.setTokenStartTime(SystemClock.elapsedRealtime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The anonymous callback can only capture effectively final locals, and bizTyep is
        // reassigned above, so a final copy is needed.
        final int bizTyepCopy = bizTyep;
        final VideoUploadManager videoUploadManager = new VideoUploadManager(getReactApplicationContext(), bizTyep);
        videoUploadManager.startUpload(bizTyep, imgsPath, signatureInfo, new VideoUploadManager.UploadCallback() {
            @Override
            public void onSuccess(ImagePublishResult imgResult) {
                if (promise != null) {
                    // The success payload combines the biz value, the publish result and its
                    // extraInfo into one report string.
                    String resultStr = UploadNetworkRequests.buildReportBody(bizTyepCopy, imgResult, imgResult.extraInfo);
                    ShopeeLog.info(TAG, " PublishComplete resultStr " + resultStr);
                    try {
                        promise.resolve(resultStr);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            @Override
            public void onPublicProgress(long currentSize, long totalSize) {
                if (totalSize > 0) {
                    // Multiplying before dividing keeps whole percentages in long arithmetic: 300
                    // of 1200 bytes gives 300 * 100 / 1200 = 25. The totalSize > 0 guard avoids
                    // dividing by zero.
                    int progress = (int) (currentSize * 100 / totalSize);
                    try {
                        sendJSEvent(progress);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            @Override
            public void onPublishFailure(int retCode) {
                // The failing return code is handed to the same manager's addUploadTask before
                // JavaScript hears about the failure.
                videoUploadManager.addUploadTask(retCode, null);
                if (promise != null) {
                    // The failure payload carries only the return code, in the same shape as the
                    // 2006 and 2007 validation results.
                    JSONObject object1 = new JSONObject();
                    try {
                        object1.put("code", retCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String resultStr = object1.toString();
                    ShopeeLog.info(TAG, " onPublishFailure resultStr " + resultStr);
                    try {
                        promise.resolve(resultStr);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }
}

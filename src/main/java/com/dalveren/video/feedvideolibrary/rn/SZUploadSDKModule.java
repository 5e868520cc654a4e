/*
 * A React Native bridge module that lets JavaScript start a video upload and get its result.
 * upload parses a JSON request into biz, video path, cover path and token, turns the token into an
 * UploadSignatureInfo, and passes them to VideoUploadManager.publishVideo. Progress callbacks go
 * to JavaScript as percentage events. Success adds the file size and MD5 to the PublishResult, and
 * failure wraps the code in a small JSON object. Each outcome calls uploadPart first and then
 * resolves the promise with a string.
 */
package com.dalveren.video.feedvideolibrary.rn;

import android.net.Uri;
import android.os.SystemClock;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.video.feedvideolibrary.VideoUploadManager;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadNetworkWorker;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.video.feedvideolibrary.upload.util.CipherUtil;
import com.dalveren.video.feedvideolibrary.upload.util.Md5Util;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SZUploadSDKModule extends ReactContextBaseJavaModule {
    private final static String TAG = "SZUploadSDKModule";

    public SZUploadSDKModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this name in NativeModules, so changing it breaks
        // callers on the JS side.
        return "SZUploadSDKModule";
    }

    /**
     * Emits the integer percentage as the "SZUploadSDKProgress" device event, and does nothing
     * when no React context is available.
     */
    private void sendJSEvent(int progress) {
        ReactContext reactContext = getReactApplicationContext();
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("SZUploadSDKProgress", progress);
        }
    }

    /**
     * 视频上传
     */
    @ReactMethod()
    public void upload(String result, Promise promise) {
        // These defaults survive if parsing throws partway, because assignments made before the
        // failing step are kept.
        int biz = -1;
        String videoPath = "";
        String coverPath = "";
        String tokenjson = "";
        try {
            JSONObject a = new JSONObject(result);
            biz = a.optInt("biz", -1);
            videoPath = a.optString("videoPath");
            coverPath = a.optString("coverPath");
            JSONObject tokenjsonObject = a.optJSONObject("token");
            tokenjson = tokenjsonObject.toString();
            videoPath = Uri.parse(videoPath).getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShopeeLog.logInfo(TAG, " biz " + biz + "    videoPath  " + videoPath + " coverPath  "
                + coverPath + " tokenjson length " + (tokenjson == null ? 0 : tokenjson.length()));

        if (tokenjson == null) {
            return;
        }
        CipherUtil.buildVodName(biz);
        Gson gson = new Gson();
        UploadSignatureInfo bean = null;
        try {
            bean = gson.fromJson(tokenjson, UploadSignatureInfo.class);
            // Stamps the token with the monotonic time since boot, which wall-clock changes do not
            // affect.
            bean.setTokenStartTime(SystemClock.elapsedRealtime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        VideoUploadManager uploadManager = new VideoUploadManager(getReactApplicationContext());
        // The anonymous callback can only capture effectively final locals, and videoPath and biz
        // are reassigned above, so copies are taken here.
        String finalVideoPath = videoPath;
        int finalBiz = biz;
        uploadManager.publishVideo(biz, videoPath, coverPath, null, bean,
                new VideoUploadManager.PublishCallback() {
                    @Override
                    public void onPublishSuccess(PublishResult result) {
                        uploadManager.uploadPart(result.retCode, result);
                        if (promise != null) {
                            try {
                                File file = new File(finalVideoPath);
                                if (file.exists() && file.isFile()) {
                                    result.videoSize = file.length();
                                    boolean[] statusRef = new boolean[1];
                                    // statusRef is an out-parameter: true means the returned
                                    // string is the MD5, and false means it is an error text that
                                    // is appended to descMsg instead.
                                    String md5Value = Md5Util.computeFileMd5(file, statusRef);
                                    if (statusRef[0]) {
                                        result.videoMd5 = md5Value;
                                    } else {
                                        result.descMsg = result.descMsg + " md5 errMsg  " + md5Value;
                                    }
                                }
                            } catch (Throwable throwable) {
                                ShopeeLog.logDebug(TAG, throwable.getMessage());
                            }
                            String resultStr = UploadNetworkWorker
                                    .buildPreuploadRequest(finalBiz, result, result.serverId);
                            ShopeeLog.logInfo(TAG, " PublishComplete resultStr " + resultStr);
                            try {
                                // The promise is resolved, never rejected, on both success and
                                // failure, so JavaScript has to inspect the returned string to
                                // tell which one happened.
                                promise.resolve(resultStr);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onPublicProgress(long uploadedSize, long totalSize) {
                        if (totalSize > 0) {
                            // The multiplication is done in long before the division, for example
                            // 512 of 2048 bytes gives 51200 / 2048 = 25.
                            int progress = (int) (uploadedSize * 100 / totalSize);
                            try {
                                sendJSEvent(progress);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onPublishFailure(int res) {
                        uploadManager.uploadPart(res, null);
                        if (promise != null) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("code", res);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The result has the form {"code":res}, for example {"code":-3}.
                            String resultStr = jsonObject.toString();
                            ShopeeLog.logInfo(TAG, " onPublishFailure resultStr " + resultStr);
                            try {
                                promise.resolve(resultStr);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}

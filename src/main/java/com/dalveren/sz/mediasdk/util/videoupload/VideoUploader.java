/*
 * Uploads a video and its cover through UploadVideoManager and reports the outcome to one
 * VideoUploadCallback. startUpload saves the listener, asks the manager for an upload signature,
 * and passes the paths and signature to the manager and starts publishing only on a zero signature
 * error code. The publish listener installed by the constructor then turns the completion result
 * into onSuccess or onError. The callback field is shared by all uploads on this instance, so a
 * later startUpload replaces the listener that receives an earlier upload's result.
 */
package com.dalveren.sz.mediasdk.util.videoupload;

import android.content.Context;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.video.feedvideolibrary.upload.PublishListener;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoManager;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class VideoUploader {

    UploadVideoManager uploader;
    private VideoUploadCallback callback;

    public VideoUploader(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        long timeout = 60;
        OkHttpClient okHttpClient = builder.connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS).build();
        initUploader(context);
    }

    private void initUploader(Context context) {
        uploader = new UploadVideoManager(context);
        // Registered before any publish can start, so each upload started on this instance
        // completes through onPublishComplete.
        uploader.setListener(new PublishListener() {
            @Override
            public void onStartPublish(String videoPath) {

            }

            @Override
            public void onPublicProgress(long uploadBytes, long totalBytes) {
                try {
                    float a = uploadBytes;
                    float b = totalBytes;
                    double originalDouble = (a) / b;
                    double f1 = BigDecimal.valueOf(originalDouble)
                            .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                } catch (Throwable ignored) {
                    MediaLog.e(ignored, "Internal error!!!");

                }

            }

            @Override
            public void onPublishComplete(PublishResult result) {
                // retCode 0 is the only success value; a null result or any other code goes to
                // notifyError.
                if (result != null && result.retCode == 0) {
                    // Success is posted through ThreadExecutors, while failures call the callback
                    // directly; callback is read when the posted task runs, so a listener replaced
                    // in between receives it.
                    ThreadExecutors.getInstance().post(() -> {
                        if (null != callback) {
                            callback.onSuccess(result, result.videoURL);
                        }
                    });
                } else {
                    // A null result sends an empty message rather than null.
                    String errMsg = "";
                    if (result != null) {
                        errMsg = result.descMsg;
                    }
                    notifyError(errMsg);
                }
            }

            @Override
            public void onPublishFailure(int errorCode) {

            }

            @Override
            public void onPausePublish() {

            }

            @Override
            public void onResumePublish() {

            }

            @Override
            public void onUploadResult(PublishResult result) {

            }
        });
    }

    /**
     * Relays the manager's code and message to the given callback; when uploader is null nothing
     * runs and that callback never fires.
     */
    public void cancelUpload(int errorCode, PublishResult publishResult, final UploadVideoManager.UploadResultCallback callback) {
        if (uploader != null) {
            uploader.processPublishResult(errorCode, publishResult, new UploadVideoManager.UploadResultCallback() {
                @Override
                public void onResult(int errorCode, String message) {
                    callback.onResult(errorCode, message);
                }
            });
        }
    }

    public void startUpload(int fileType, String videoPath, String coverPath, VideoUploadCallback listener) {
        if (uploader != null) {
            callback = listener;
            uploader.publishVideo(fileType, new UploadVideoManager.SignatureCallback() {
                @Override
                public void onSignature(UploadSignatureInfo info, int errorCode) {
                    // A non-zero code skips initUploadParams and startPublish, so the caller gets
                    // only onError with the signature code.
                    if (errorCode == 0) {
                        uploader.initUploadParams(videoPath, coverPath, info);
                        uploader.startPublish();
                    } else {
                        if (null != callback) {
                            callback.onError(errorCode, "getUploadSignatureInfo error!!!");
                        }
                    }
                }
            });
        }
    }

    /**
     * Always reports code -1, which keeps publish failures apart from signature errors that carry
     * their own code.
     */
    public void notifyError(String message) {
        if (null != callback) {
            callback.onError(-1, message);
        }
    }
}

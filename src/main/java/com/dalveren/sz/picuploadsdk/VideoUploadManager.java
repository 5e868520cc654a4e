/*
 * Wraps UploadManager2 to upload a batch of videos. It checks the batch size, reuses a signature
 * token while it has not expired or else fetches a new one, and then initialises and starts the
 * upload. Listener events become UploadCallback calls: a retCode of 0 becomes onSuccess, any other
 * code becomes onPublishFailure with that code, and progress is passed through. A signature
 * obtained through requestSignature is cached and used by the next uploadVideos call that is given
 * no signature.
 */
package com.dalveren.sz.picuploadsdk;

import android.content.Context;
import android.os.SystemClock;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;
import com.dalveren.sz.picuploadsdk.upload.ImagePublishResult;
import com.dalveren.sz.picuploadsdk.upload.PublishResult;
import com.dalveren.sz.picuploadsdk.upload.UploadListener;
import com.dalveren.sz.picuploadsdk.upload.UploadManager2;

public class VideoUploadManager {
    private UploadManager2 uploader = null;
    /**
     * Set only by a successful requestSignature and cleared after an upload starts, so a cached
     * token serves at most one uploadVideos call.
     */
    private UploadSignatureInfo signatureInfo = null;

    public VideoUploadManager(Context context, int bizId) {
        uploader = new UploadManager2(context, bizId);
    }

    private boolean isTokenValid(UploadSignatureInfo signatureInfo) {
        if (signatureInfo == null) {
            return false;
        }
        // The token start time must come from the same elapsedRealtime clock, and expire must be
        // in milliseconds. For example, with a start of 1000 and an expire of 600000, the token
        // counts as valid up to an elapsed time of 601000.
        if (SystemClock.elapsedRealtime() - signatureInfo.getTokenStartTime() > signatureInfo.getExpire()) {
            ShopeeLog.info("SZUploadVideo", " token 时间过期了 thistime:" + SystemClock.elapsedRealtime() + " TokenStartTime " + signatureInfo.getTokenStartTime() + " Expire " + signatureInfo.getExpire());
            return false;
        }
        ShopeeLog.info("SZUploadVideo", " token 时间未过期 thistime:" + SystemClock.elapsedRealtime() + " TokenStartTime " + signatureInfo.getTokenStartTime() + " Expire " + signatureInfo.getExpire());
        return true;
    }

    private void bindUploadCallback(final UploadCallback callback) {
        uploader.setCallback(new UploadListener() {
            @Override
            public void onStartPublish(String signature) {
            }

            @Override
            public void onPublishComplete(ImagePublishResult result) {
                int errcode = result.retCode;
                if (errcode == 0) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onPublishFailure(errcode);
                    }
                }

            }

            @Override
            public void onPublishFailure(PublishResult result) {

            }

            @Override
            public void onPublicProgress(long completed, long total) {
                if (callback != null) {
                    callback.onPublicProgress(completed, total);
                }
            }
        });
    }

    /**
     * Forwards events the same way as bindUploadCallback, but also writes a debug log line for
     * each completion.
     */
    private void bindCallbackWithLog(int bizId, final UploadSignatureInfo signatureInfo, final UploadCallback callback) {
        uploader.setCallback(new UploadListener() {
            @Override
            public void onStartPublish(String signature) {
            }

            @Override
            public void onPublishComplete(ImagePublishResult result) {
                ShopeeLog.debug("SZUploadVideo", "回调---");
                int errcode = result.retCode;
                if (errcode == 0) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onPublishFailure(errcode);
                    }
                }

            }

            @Override
            public void onPublishFailure(PublishResult result) {

            }

            @Override
            public void onPublicProgress(long completed, long total) {
                if (callback != null) {
                    callback.onPublicProgress(completed, total);
                }
            }
        });
    }

    public void requestSignature(int spaceId, String[] paths, final UploadManager2.UploadSignatureCallback uploadSignatureCallback) {
        // A successful signature is stored in the field before the caller's callback runs, so that
        // callback can already rely on the cache.
        uploader.uploadImages(spaceId, paths, new UploadManager2.UploadSignatureCallback() {
            @Override
            public void onSignatureResult(UploadSignatureInfo signatureInfo, int errCode) {
                if (errCode == 0) {
                    VideoUploadManager.this.signatureInfo = signatureInfo;
                }
                if (uploadSignatureCallback != null) {
                    uploadSignatureCallback.onSignatureResult(signatureInfo, errCode);
                }
            }
        });
    }

    public void addUploadTask(int spaceId, PublishResult publishResult) {
        uploader.onPublishStatus(spaceId, publishResult);
    }

    /**
     * Binds the callback before starting, so that events from this upload reach it. The signature
     * is used as given and is never checked for expiry.
     */
    public void startUpload(int spaceId, String[] videoParam, UploadSignatureInfo signature, UploadCallback callback) {
        bindUploadCallback(callback);
        uploader.setBizType(spaceId);
        uploader.initUploadParams(videoParam, signature);
        uploader.startUpload();
    }

    public void uploadVideos(final int spaceId, final String[] videoParam, UploadSignatureInfo signature, final UploadCallback callback){
        // A batch must hold 1 to 9 paths: more than 9 fails with 2006, and null or empty fails
        // with 2007. In both cases no upload is attempted.
        if (videoParam != null && videoParam.length > 9) {
            if (callback != null) {
                callback.onPublishFailure(2006);
            }
        } else if (videoParam == null || videoParam.length < 1) {
            if (callback != null) {
                callback.onPublishFailure(2007);
            }
        } else {
            // An explicit signature takes precedence. Otherwise the token cached by an earlier
            // requestSignature is used, which may be null and then counts as invalid.
            UploadSignatureInfo usignature = signature == null ? signatureInfo : signature;
            bindCallbackWithLog(spaceId, usignature, callback);
            uploader.setBizType(spaceId);
            if (isTokenValid(usignature)) {
                uploader.initUploadParams(videoParam, usignature);
                uploader.startUpload();
                signatureInfo = null;
            } else {
                // requestSignature first caches the new token and then calls this callback, which
                // starts the upload and clears the cache again. A failed request passes its
                // errCode to the caller's onPublishFailure.
                requestSignature(spaceId, videoParam, new UploadManager2.UploadSignatureCallback() {
                    @Override
                    public void onSignatureResult(UploadSignatureInfo signatureInfo, int errCode) {
                        if (errCode == 0) {
                            uploader.initUploadParams(videoParam, signatureInfo);
                            uploader.startUpload();
                            VideoUploadManager.this.signatureInfo = null;
                        } else {
                            if (callback != null) {
                                callback.onPublishFailure(errCode);
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Callers receive progress as (completed, total), in the order that the upload listener
     * forwards them, whatever the parameter names say.
     */
    public interface UploadCallback {
        void onPublicProgress(long total, long current);

        void onSuccess(ImagePublishResult requestResult);

        void onPublishFailure(int errCode);
    }
}

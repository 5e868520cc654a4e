/*
 * Wraps an UploadVideoManager to publish a video and report progress, success or failure through a
 * PublishCallback. Each publish call first installs a fresh PublishListener on the shared
 * uploader, then sets the publish type and upload parameters and starts the upload. Because the
 * listener is replaced each time, only the most recently installed listener hears events.
 * publishVideo uses the signature it is given, while publishVideoWithCachedSignature falls back to
 * the signature cached by requestSignature, checks its expiry and fetches a new one when needed.
 * The cache is cleared whenever an upload starts on that path.
 */
package com.dalveren.video.feedvideolibrary;

import android.content.Context;
import android.os.SystemClock;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.video.feedvideolibrary.upload.PublishListener;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadStats;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoManager;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

public class VideoUploadManager
{

    /**
     * Shared by every publish call and created in the constructor, so the publish methods, release
     * and uploadPart need no further setup.
     */
    private UploadVideoManager uploader = null;
    /**
     * Last signature fetched with errCode 0 by requestSignature. publishVideoWithCachedSignature
     * reads it when no signature is passed in and clears it once an upload starts there.
     */
    private UploadSignatureInfo signatureInfo = null;

    public VideoUploadManager(Context context)
    {
        uploader = new UploadVideoManager(context);
    }

    /**
     * A signature counts as expired when the time since getTokenStartTime, measured on the
     * SystemClock.elapsedRealtime clock, exceeds getExpire; null counts as invalid. Example: start
     * 10000 and expire 5000 give a gap of 5000 at 15000, which is not greater, so the signature is
     * valid; at 16000 the gap of 6000 is greater, so it has expired.
     */
    private boolean isTokenValid(UploadSignatureInfo info)
    {
        if (info == null)
        {
            return false;
        }

        if ((SystemClock.elapsedRealtime() - info.getTokenStartTime()) > info.getExpire())
        {
            ShopeeLog.info("SZUploadVideo", " token 时间过期了 thistime:" + SystemClock.elapsedRealtime() + " TokenStartTime " + info.getTokenStartTime() + " Expire " + info.getExpire());
            return false;
        }

        ShopeeLog.info("SZUploadVideo", " token 时间未过期 thistime:" + SystemClock.elapsedRealtime() + " TokenStartTime " + info.getTokenStartTime() + " Expire " + info.getExpire());
        return true;
    }

    /**
     * Listener for the plain path: a retCode of 0 is success and goes straight to
     * onPublishSuccess, and any other code goes to onPublishFailure. Start, per-part result, pause
     * and resume events are ignored.
     */
    private void publishWithParams(final UploadStats stats, final PublishCallback callback)
    {
        uploader.setListener(new PublishListener()
        {
            @Override
            public void onStartPublish(String identify)
            {

            }

            @Override
            public void onUploadResult(PublishResult res)
            {

            }

            @Override
            public void onPublishComplete(PublishResult result)
            {
                int retCode = result.retCode;
                if (retCode == 0)
                {
                    // Stats are copied onto the result only when a callback will receive it; null
                    // stats leave the result's own media fields as they were.
                    if (callback != null && stats != null)
                    {
                        result.videoWidth = stats.videoWidth;
                        result.videoHeight = stats.videoHeight;
                        result.duration = stats.duration;
                        result.fps = stats.fps;
                        result.videoBitrate = stats.videoBitrate;
                        result.audioBitrate = stats.audioBitrate;
                    }
                    if (callback != null)
                    {
                        callback.onPublishSuccess(result);
                    }
                }
                else
                {
                    if (callback != null)
                    {
                        callback.onPublishFailure(retCode);
                    }
                }
            }

            @Override
            public void onPublishFailure(int errCode)
            {
                if (callback != null)
                {
                    callback.onPublishFailure(errCode);
                }
            }

            @Override
            public void onPublicProgress(long uploadBytes, long totalBytes)
            {
                if (callback != null)
                {
                    callback.onPublicProgress(uploadBytes, totalBytes);
                }
            }

            @Override
            public void onPausePublish() {

            }

            @Override
            public void onResumePublish() {

            }
        });
    }

    /**
     * Listener for the signature path. Unlike publishWithParams, a retCode of 0 is not yet
     * success: the result goes to processPublishResult, and the callback hears success only when
     * that reports 0, with the returned vid written onto the result first.
     */
    private void publishWithSignature(final int publishType, final UploadStats stats, UploadSignatureInfo info, final PublishCallback callback)
    {
        uploader.setListener(new PublishListener()
        {
            @Override
            public void onStartPublish(String identify)
            {

            }


            @Override
            public void onPublicProgress(long uploadBytes, long totalBytes)
            {
                if (callback != null)
                {
                    callback.onPublicProgress(uploadBytes, totalBytes);
                }
            }

            @Override
            public void onUploadResult(PublishResult res)
            {

            }

            @Override
            public void onPublishComplete(final PublishResult result)
            {
                int retCode = result.retCode;
                if (retCode == 0)
                {
                    // Stats are copied whenever present, even with no callback, because the result
                    // is still handed on to processPublishResult.
                    if (stats != null)
                    {
                        result.videoWidth = stats.videoWidth;
                        result.videoHeight = stats.videoHeight;
                        result.duration = stats.duration;
                        result.fps = stats.fps;
                        result.videoBitrate = stats.videoBitrate;
                        result.audioBitrate = stats.audioBitrate;
                    }

                    uploader.processPublishResult(publishType, result, new UploadVideoManager.UploadResultCallback()
                    {
                        @Override
                        public void onResult(int result2, String vid)
                        {
                            if (callback != null)
                            {
                                // A nonzero code from processPublishResult is passed through
                                // unchanged as the failure code, so callers see it in the same
                                // channel as upload codes.
                                if (result2 == 0)
                                {
                                    result.vid = vid;
                                    callback.onPublishSuccess(result);
                                }
                                else
                                {
                                    callback.onPublishFailure(result2);
                                }
                            }
                        }
                    });
                }
                else
                {
                    if (callback != null)
                    {
                        callback.onPublishFailure(retCode);
                    }
                }
            }

            @Override
            public void onPublishFailure(int errCode)
            {
                if (callback != null)
                {
                    callback.onPublishFailure(errCode);
                }
            }

            @Override
            public void onPausePublish() {

            }

            @Override
            public void onResumePublish() {

            }
        });
    }

    /**
     * Asks the uploader for a signature through its publishVideo method. A signature with errCode
     * 0 is cached before the caller's callback runs, so the callback can rely on the cache being
     * set; a failure leaves any earlier cached signature in place.
     */
    public void requestSignature(int publishType, final UploadVideoManager.SignatureCallback callback)
    {
        uploader.publishVideo(publishType, new UploadVideoManager.SignatureCallback()
        {
            @Override
            public void onSignature(UploadSignatureInfo info, int errCode)
            {
                if (errCode == 0)
                {
                    signatureInfo = info;
                }
                if (callback != null)
                {
                    callback.onSignature(info, errCode);
                }
            }
        });
    }

    /**
     * Publishes with the given signature and does no expiry check or caching. The listener is
     * installed first so that it is in place before startPublish.
     */
    public void publishVideo(int publishType, String videoPath, String coverPath, UploadStats stats, UploadSignatureInfo info, PublishCallback callback)
    {
        publishWithParams(stats, callback);
        uploader.setPublishType(publishType);
        uploader.initUploadParams(videoPath, coverPath, info);
        uploader.startPublish();
    }

    /**
     * The argument order differs from publishVideo: stats comes before coverPath. A null info
     * falls back to the cached signature; if that is also null, isTokenValid rejects it and a
     * fresh signature is requested.
     */
    public void publishVideoWithCachedSignature(int publishType, final String videoPath, UploadStats stats, final String coverPath, UploadSignatureInfo info, final PublishCallback callback)
    {
        if (info == null)
        {
            info = signatureInfo;
        }
        // The listener is installed before either branch, so both the direct start and the
        // deferred start after a new signature report through it.
        publishWithSignature(publishType, stats, info, callback);
        uploader.setPublishType(publishType);
        if (isTokenValid(info))
        {
            uploader.initUploadParams(videoPath, coverPath, info);
            uploader.startPublish();
            // Clearing the cache means the next call without a signature fetches a new one instead
            // of reusing this one.
            signatureInfo = null;
        }
        else
        {
            // Runs after requestSignature has already cached the fresh signature; it starts the
            // upload with that signature and clears the cache again. A failed request ends the
            // publish with the signature error code, since no upload was started.
            final UploadVideoManager.SignatureCallback sigCallback = new UploadVideoManager.SignatureCallback()
            {
                @Override
                public void onSignature(UploadSignatureInfo info, int errCode)
                {
                    if (errCode == 0)
                    {
                        uploader.initUploadParams(videoPath, coverPath, info);
                        uploader.startPublish();
                        signatureInfo = null;
                    }
                    else
                    {
                        if (callback != null)
                        {
                            callback.onPublishFailure(errCode);
                        }
                    }
                }
            };
            requestSignature(publishType, sigCallback);
        }
    }

    /**
     * Cancels any upload on the shared uploader; the manager keeps the same uploader afterwards.
     */
    public void release()
    {
        if (uploader != null)
        {
            uploader.cancel();
        }
    }

    /**
     * Passes the session id and result straight to the uploader's reportFailure.
     */
    public void uploadPart(int sessionId, PublishResult result)
    {
        uploader.reportFailure(sessionId, result);
    }

    /**
     * Receives publish events. Every listener in this class null-checks it, so passing null is
     * allowed and simply discards the events.
     */
    public interface PublishCallback
    {
        void onPublishSuccess(PublishResult result);

        void onPublicProgress(long uploadBytes, long totalBytes);

        void onPublishFailure(int errCode);
    }
}

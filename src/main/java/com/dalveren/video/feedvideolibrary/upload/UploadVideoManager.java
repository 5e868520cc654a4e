/*
 * Runs one upload-and-publish session. The caller first calls publish(), which fetches signature
 * info from the network and retries once. The caller then passes the file paths and that signature
 * to initUploadParams() and calls startPublish(), which builds an UploadTask for the first entry
 * in the signature's service list. Every task reports to the shared sdkCallback, which forwards
 * events to the caller's PublishListener and writes numbered fields into a ReportManager created
 * on first use. On failure the session moves to the next service entry unless cancel() or code
 * 1014 has blocked switching, and each final result is posted back to the server through
 * processPublishResult().
 */
package com.dalveren.video.feedvideolibrary.upload;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.video.feedvideolibrary.report.ReportManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.video.feedvideolibrary.upload.util.CipherUtil;
import com.dalveren.video.feedvideolibrary.upload.util.Md5Util;
import com.dalveren.video.feedvideolibrary.videoupload.impl.VideoUploadManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadVideoManager {

    private Context context;
    private PublishListener listener;
    /**
     * Position in signatureList of the current uploadSdk. It is -1 until createFirstSdk sets it to
     * 0, and switchToNextSdk increments it and rolls it back when no further entry exists.
     */
    private int sdkIndex = -1;

    /**
     * Service entries taken from signatureInfo.getServices(). Each index gets its own UploadTask
     * through createSdk.
     */
    private List<SignatureBean> signatureList;
    private UploadTask uploadSdk;

    private String videoPath;
    private String coverPath;
    private String audioPath;

    private UploadSignatureInfo signatureInfo;
    /**
     * Stays -1 until publish() or setPublishType() assigns it. It is also used as the type for the
     * cover re-upload and for server reports.
     */
    private int publishType = -1;
    /**
     * Set in onStartPublish and subtracted at completion or failure, giving the elapsed time
     * stored under report key 19.
     */
    private long publishStartTime;

    private ReportManager reportRecorder;

    /**
     * Reset to true whenever an upload starts. It is cleared by cancel() and by return code 1014,
     * and while false a failure ends the session instead of trying the next service.
     */
    private boolean canSwitchSdk = true;
    /**
     * Set by cancel() and cleared in publish(). Failures seen while it is set are rewritten to code 1017.
     */
    private boolean cancelled = false;
    /**
     * Limits the success notification to the listener to once per start, and is reset by each
     * start method.
     */
    private boolean publishCompleted = false;

    /**
     * Each counter allows exactly one retry: it is incremented after a response, and a retry
     * happens only while it is below 2.
     */
    private int signatureRetryCount = 0;
    private int uploadRetryCount = 0;
    /**
     * Set in processPublishResult. uploadWithRetry reports the time since then under key 22, so
     * the value includes any retry.
     */
    private long uploadStartTime;

    public interface SignatureCallback {
        void onSignature(UploadSignatureInfo signature, int ret);
    }

    public interface UploadResultCallback {
        void onResult(int ret, String message);
    }

    /**
     * Passed to every UploadTask that createSdk builds, so every task event for the session
     * arrives here regardless of which service is active.
     */
    private PublishListener sdkCallback = new PublishListener() {
        @Override
        public void onPublishComplete(PublishResult result) {
            ShopeeLog.info("UploadVideoSDKManager", "onPublishComplete \nretCode:" + result.retCode +
                    "\nserverId:" + result.serverId + "\ndescMsg:" + result.descMsg + "\nvideoURL:" +
                    result.videoURL + "\ncoverURL:" + result.coverURL + "\nvideoId:" + result.videoId +
                    "\nvid:" + result.vid + "\nmid:" + result.mid);
            // Replaces the task's vid with the one from the signature, so the listener and the
            // server report see the vid that was requested.
            if (signatureInfo != null) {
                result.vid = signatureInfo.getVid();
            }

            reportRecorder.getReportData().setStringValue(14, result.videoId);
            long time = SystemClock.elapsedRealtime() - publishStartTime;

            reportRecorder.getReportData().setIntValue(15, result.retCode);
            reportRecorder.getReportData().setIntValue(17, result.retCode);
            reportRecorder.getReportData().setIntValue(18, result.sdkCode);
            reportRecorder.getReportData().setLongValue(19, time);
            reportRecorder.getReportData().setIntValue(25, publishType);

            // The size is read from disk only when videoPath names an existing regular file;
            // otherwise the task's own value is kept for report key 20.
            File file = new File(videoPath);
            if (file.exists() && file.isFile()) {
                result.videoSize = file.length();
            }

            reportRecorder.getReportData().setLongValue(20, result.videoSize);

            if (cancelled) {
                reportRecorder.reportFileTransferError();
            } else {
                reportRecorder.reportFileTransfer();
            }

            // The log text says the file is missing, so switching to another service could not
            // succeed; switching is turned off for this failure.
            if (result.retCode == 1014) {
                ShopeeLog.info(
                        "UploadVideoSDKManager",
                        "  文件不存在，不用切换到下一个sdk "
                );
                canSwitchSdk = false;
            }

            if (result.retCode == 0) {
                result.uploadTime = time;
                // The listener check uses publishCompleted, so a repeated success callback for the
                // same start does not notify the caller twice.
                if (listener != null && !publishCompleted) {
                    listener.onPublishComplete(result);
                }
                //发布成功
                publishCompleted = true;

                // When the signature's image_gray flag is set and a cover exists, the cover is
                // sent again through a separate picture upload manager. It runs on a one-shot
                // executor, and shutdown() lets the queued task finish before the thread is
                // released.
                if (signatureInfo != null && signatureInfo.image_gray && !TextUtils.isEmpty(coverPath)) {
                    ExecutorService coverExecutor = Executors.newSingleThreadExecutor();
                    coverExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            //调用图片mq通道
                            com.dalveren.sz.picuploadsdk.VideoUploadManager mqUploadPic = new com.dalveren.sz.picuploadsdk.VideoUploadManager(context, publishType);
                            mqUploadPic.uploadVideos(publishType, new String[]{coverPath}, null , null);
                        }
                    });
                    coverExecutor.shutdown();
                }
            } else {
                // Failure path. The code is rewritten to 1017 before the server report, so both
                // the report and the listener see the cancel code, and the failure is reported
                // while sdkIndex still names the failed service.
                result.uploadTime = 0;
                if (cancelled) {
                    // cancelled by the user
                    result.retCode = 1017;
                }
                // 后台上报
                processPublishResult(publishType, result, null);

                // 主动取消发送的不用切换到下一个sdk
                if (canSwitchSdk) {
                    // When true, the next service has already been started, so the caller gets the
                    // intermediate onUploadResult instead of a final result. Example with 3
                    // services: a failure at index 0 starts index 1, while a failure at index 2
                    // finds no index 3 and delivers onPublishComplete with the failure.
                    if (switchToNextSdk()) {
                        if (listener != null) {
                            listener.onUploadResult(result);
                        }
                    } else {
                        if (listener != null) {
                            listener.onPublishComplete(result);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onPublishComplete(result);
                    }
                }
            }
            // Turns logging off through the XlogConfig singleton after every completion, whether
            // it succeeded or failed.
            XlogConfig.getInstance().setEnabled(false);
        }

        @Override
        public void onUploadResult(PublishResult result) {
            if (listener != null) {
                listener.onUploadResult(result);
            }
            ShopeeLog.info("UploadVideoSDKManager", "onPublicFailureCloud serviceid:" + result.serverId);
        }

        @Override
        public void onPausePublish() {
            if (listener != null) {
                listener.onPausePublish();
            }
        }

        @Override
        public void onPublicProgress(long uploadBytes, long totalBytes) {
            if (listener != null) {
                listener.onPublicProgress(uploadBytes, totalBytes);
            }
            // The guard avoids dividing by zero. Example: 512 of 2048 bytes logs 25%.
            if (totalBytes > 0) {
                ShopeeLog.info("UploadVideoSDKManager",
                        "onPublicProgress:" +
                                "uploadBytes:" + uploadBytes + " totalBytes: " + totalBytes + "  progress:" +
                                (uploadBytes * 100 / totalBytes) + "%");
            }
        }

        @Override
        public void onPublishFailure(int publishCode) {
            // Unlike onPublishComplete, this path never switches services. The listener is told
            // first, so an exception while building the report is caught and printed without
            // affecting that notification.
            ShopeeLog.error("UploadVideoSDKManager", "onPublishFailure  publishCode:" + publishCode);
            if (listener != null) {
                listener.onPublishFailure(publishCode);
            }

            try {
                PublishResult result = new PublishResult();
                result.retCode = publishCode;
                result.serverId = uploadSdk.getSignatureBean().getServiceid();
                result.vid = signatureInfo.getVid();
                result.mid = signatureInfo.getMid();
                result.smid = signatureInfo.getSmid();
                // Same 1017 rewrite as in the completion path, so the failure reported for a
                // cancelled session carries the cancel code.
                if (cancelled) {
                    result.retCode = 1017;
                }
                processPublishResult(publishType, result, null);

                //发布失败
                reportRecorder.getReportData().setStringValue(14, result.videoId);
                long time = SystemClock.elapsedRealtime() - publishStartTime;

                reportRecorder.getReportData().setIntValue(15, result.retCode);
                reportRecorder.getReportData().setIntValue(17, result.retCode);
                reportRecorder.getReportData().setIntValue(18, result.sdkCode);
                reportRecorder.getReportData().setLongValue(19, time);
                reportRecorder.getReportData().setLongValue(20, result.videoSize);

                if (cancelled) {
                    reportRecorder.reportFileTransferError();
                } else {
                    reportRecorder.reportFileTransfer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            XlogConfig.getInstance().setEnabled(false);
        }

        @Override
        public void onResumePublish() {
            if (listener != null) {
                listener.onResumePublish();
            }
        }

        @Override
        public void onStartPublish(String serviceId) {
            if (listener != null) {
                listener.onStartPublish(serviceId);
            }
            // Reset each time a task starts, so the reported duration covers only the current
            // service and not earlier failed ones.
            publishStartTime = SystemClock.elapsedRealtime();

            ShopeeLog.info("UploadVideoSDKManager", "onStartPublish serviceid:" + serviceId);
        }
    };

    public UploadVideoManager(Context mContext) {
        this.context = mContext;
    }

    /**
     * Does nothing when a task already exists, so a start triggered by switchToNextSdk keeps the
     * newly chosen task instead of going back to index 0. publish() clears uploadSdk so that a new
     * session does start at 0.
     */
    private void createFirstSdk(List<SignatureBean> list) {
        if (list == null) {
            return;
        }

        if (uploadSdk == null) {
            sdkIndex = 0;
            uploadSdk = createSdk(list, sdkIndex);
        }
    }

    /**
     * Requests the upload token for the Tencent cloud channel and reports the result.
     */
    public static void prepareUpload(Context context, final int publishType) {
        // Static, so it uses a fresh ReportManager for each result; ret goes under key 7 and the
        // elapsed milliseconds under key 8. The token is stored in the VideoUploadManager
        // singleton only when ret is 0.
        final long startTime = SystemClock.elapsedRealtime();
        String firstBody = UploadNetworkWorker.buildTxCloudBody();
        UploadNetworkWorker.requestUploadToken(firstBody, new UploadNetworkWorker.TokenCallback() {
            @Override
            public void onResult(String token, int ret) {
                ShopeeLog.info("UploadVideoSDKManager", "prepareTxUpload    ret: " + ret);
                long time = SystemClock.elapsedRealtime() - startTime;

                ReportManager reportManager = new ReportManager(context, publishType);

                reportManager.getReportData().setIntValue(7, ret);

                reportManager.getReportData().setLongValue(8, time);

                reportManager.reportInitUploadSdk();

                if (ret == 0) {
                    VideoUploadManager.getInstance().setToken(token);
                }
            }
        }, "shopee_vod_00000");
    }

    /**
     * Sends the result report to the server and reports the outcome. A resend happens only when
     * the published result was a success (retCode 0) but the server answered with a non-zero ret.
     * Trace: the first failure raises the count to 1, below 2, so it resends; a second failure
     * raises it to 2, and the callback gets that second ret.
     */
    private void uploadWithRetry(final String requestBody, final PublishResult result, final UploadResultCallback callback) {
        UploadNetworkWorker.reportUpload(requestBody, new UploadResultCallback() {
            @Override
            public void onResult(int ret, String message) {
                reportRecorder.getReportData().setLongValue(
                        22, SystemClock.elapsedRealtime() - uploadStartTime);
                reportRecorder.setServiceId(result.serverId);
                // Results carrying the cancel code are reported through reportUploadSuccess; all
                // other codes go through reportUpload.
                if (result.retCode == 1017) {
                    reportRecorder.reportUploadSuccess();
                } else {
                    reportRecorder.reportUpload();
                }
                if (result.retCode == 0) {
                    if (ret != 0) {
                        uploadRetryCount++;
                        if (uploadRetryCount < 2) {
                            uploadWithRetry(requestBody, result, callback);
                        } else {
                            if (callback != null) {
                                callback.onResult(ret, message);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(ret, message);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ret, message);
                    }
                }
            }
        }, reportRecorder.getReportData(), result.retCode == 0);
    }

    /**
     * Returns false and tells the listener 1000 when no task can be built, for example when
     * signatureList is null or empty, because createSdk rejects index 0 of an empty list.
     */
    private boolean startVideoUpload() {
        canSwitchSdk = true;
        publishCompleted = false;
        //必须有签名才能调用发动发布
        // 创建第一个SDK 并开始上传视频
        createFirstSdk(signatureList);
        if (uploadSdk == null) {
            if (listener != null) {
                listener.onPublishFailure(1000);
            }
            return false;
        } else {
            //开始视频上传
            String vid = "shope_" + System.currentTimeMillis() + "_" + System.currentTimeMillis();
            if (signatureInfo != null && signatureInfo.getVid() != null) {
                vid = signatureInfo.getVid();
            }

            String originalVodName = vid + ".ori.mp4";
            String originalCoverJpgName = vid + ".ori.jpg";

            reportRecorder.getReportData().setStringValue(13, vid);

            reportRecorder.getReportData().setStringValue(12, uploadSdk.getSignatureBean().getServiceid());

            reportRecorder.getReportData().setIntValue(16, sdkIndex);

            // 调用视频上传的方法
            uploadSdk.onUploadStart(uploadSdk.getSignatureBean(), videoPath, coverPath, originalVodName, originalCoverJpgName, vid);
            uploadSdk.onUploadCancel();
            return true;
        }
    }

    /**
     * Chooses the names from the signature's mid unless it is -1. Otherwise mId is the current
     * time in milliseconds and the file names use a generated prefix.
     */
    private boolean startAudioUpload() {
        canSwitchSdk = true;
        publishCompleted = false;
        //必须有签名才能调用发动发布
        createFirstSdk(signatureList);
        if (uploadSdk == null) {
            if (listener != null) {
                listener.onPublishFailure(1000);
            }
            return false;
        } else {
            // 开始背景音乐上传
            long mId;
            String originalAudioName;
            String originalCoverJpgName;

            if (signatureInfo != null && signatureInfo.getMid() != -1) {
                mId = signatureInfo.getMid();
                originalAudioName = mId + ".ori.aac";
                originalCoverJpgName = mId + ".ori.jpg";
            } else {
                mId = System.currentTimeMillis();
                String fileName = "shope_" + System.currentTimeMillis() + "_" + System.currentTimeMillis();
                originalAudioName = fileName + ".ori.aac";
                originalCoverJpgName = fileName + ".ori.jpg";
            }

            reportRecorder.getReportData().setLongValue(18, mId);

            reportRecorder.getReportData().setStringValue(12, uploadSdk.getSignatureBean().getServiceid());

            reportRecorder.getReportData().setIntValue(16, sdkIndex);

            uploadSdk.onChunkUpload(uploadSdk.getSignatureBean(), audioPath, coverPath, originalAudioName, originalCoverJpgName, mId,
                    signatureInfo.getSmid());
            uploadSdk.onUploadCancel();
            return true;
        }
    }

    /**
     * Returns true once a task exists at the next index. The outgoing task receives
     * onUploadSuccess before it is replaced. Audio is restarted when mid is above 0 or smid is
     * non-empty, video when only vid is non-empty, and if neither holds nothing restarts but true
     * is still returned. On false the index is rolled back so it still names the last task used.
     */
    private boolean switchToNextSdk() {
        //切换到下一个sdk
        sdkIndex++;
        UploadTask nextUploadSdkManager = createSdk(signatureList, sdkIndex);
        if (nextUploadSdkManager != null) {
            uploadSdk.onUploadSuccess();
            uploadSdk = nextUploadSdkManager;

            ShopeeLog.debug("UploadVideoSDKManager", "userNextUploadSDK Sucess" + " mSdkManagerIndex:" + sdkIndex + " mSignatureListSize:" +
                    (signatureList != null ? signatureList.size() : "null"));

            if (signatureInfo != null && (signatureInfo.getMid() > 0 || !TextUtils.isEmpty(signatureInfo.getSmid()))) {
                //开始音频上传
                startAudioUpload();
            } else if (signatureInfo != null && !TextUtils.isEmpty(signatureInfo.getVid())) {
                //开始视频上传
                startVideoUpload();
            }
            return true;
        } else {
            ShopeeLog.debug("UploadVideoSDKManager", "userNextUploadSDK Failure" + " mSdkManagerIndex:" + sdkIndex + " mSignatureListSize:" +
                    (signatureList != null ? signatureList.size() : "null"));
            sdkIndex--;
            return false;
        }
    }

    /**
     * Returns null for any index outside 0 to size minus 1; that null is how the callers detect
     * that the list is exhausted.
     */
    private UploadTask createSdk(List<SignatureBean> signatureBeans, int index) {
        if (index < signatureBeans.size() && index > -1) {
            return SDKUploadManagerFactory.createUploadManager(signatureBeans.get(index), context, sdkCallback);
        }
        return null;
    }

    /**
     * Each attempt measures its own duration. Report writes happen inside a try, so a failure
     * there, such as an empty services list, still lets the retry or callback logic run. The
     * callback receives only the last attempt's signature and ret.
     */
    private void requestUploadSignature(final String body, final SignatureCallback callback, final String vodName) {
        final long startTime = SystemClock.elapsedRealtime();
        UploadNetworkWorker.requestPreupload(body, new UploadNetworkWorker.SignatureCallback() {
            @Override
            public void onResult(UploadSignatureInfo signature, int ret) {
                long time = SystemClock.elapsedRealtime() - startTime;

                try {
                    reportRecorder.getReportData().setLongValue(10, time);

                    if (ret == 0) {
                        reportRecorder.getReportData().setLongValue(12, signature.getServices().size());
                        reportRecorder.getReportData().setStringValue(10, signature.getVid());
                        reportRecorder.getReportData().setStringValue(9, signature.getServices().get(0).getServiceid());
                    } else {
                        reportRecorder.getReportData().setLongValue(12, 0L);
                        reportRecorder.getReportData().setStringValue(10, null);
                        reportRecorder.getReportData().setStringValue(9, "");
                    }
                    reportRecorder.reportGetToken();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                signatureRetryCount++;
                if (ret != 0 && signatureRetryCount < 2) {
                    requestUploadSignature(body, callback, vodName);
                } else {
                    if (callback != null) {
                        callback.onSignature(signature, ret);
                    }
                }
            }
        }, vodName, reportRecorder.getReportData());
    }

    public void publishVideo(final int publishType, final SignatureCallback callback) {
        publish(publishType, "VIDEO", callback);
    }

    /**
     * Only fetches the signature; the caller must then call initUploadParams and startPublish. Any
     * previous task is released and nulled so the next start begins at index 0, and the retry
     * count and cancel flag are reset. The recorder keeps the publishType of its first creation.
     */
    public void publish(final int publishType, final String mode, final SignatureCallback callback) {
        ensureReportRecorder(publishType);

        if (null != uploadSdk) {
            uploadSdk.onUploadSuccess();
            uploadSdk = null;
        }

        // 调用获取签名接口
        String vodName = CipherUtil.buildVodName(publishType);

        this.publishType = publishType;

        signatureRetryCount = 0;
        cancelled = false;

        String body = UploadNetworkWorker.buildBaseRequestBody(publishType, mode);

        requestUploadSignature(body, callback, vodName);
    }

    /**
     * audioPath is always cleared. A null signatureInfo leaves the previous signature and service
     * list in place.
     */
    public void initUploadParams(String videoPath, String coverPath, UploadSignatureInfo signatureInfo) {
        this.videoPath = videoPath;
        this.audioPath = "";
        this.coverPath = coverPath;

        if (signatureInfo != null) {
            this.signatureInfo = signatureInfo;
            this.signatureList = signatureInfo.getServices();
        }

        ShopeeLog.error("UploadVideoSDKManager", "initUploadParams mVideoPath " + videoPath + " mCoverPath " + coverPath);
    }

    /**
     * Switching is blocked before the task is told to stop. Setting cancelled makes later failure
     * results report code 1017.
     */
    public void cancel() {
        canSwitchSdk = false;
        if (uploadSdk != null) {
            uploadSdk.onUploadFailure();
        }
        cancelled = true;
    }

    /**
     * uploadStartTime is set before the request, so key 22 covers the whole exchange including a
     * resend. The request body uses the publishType parameter, while the recorder uses the field.
     */
    public void processPublishResult(final int publishType, final PublishResult result, final UploadResultCallback callback) {
        ensureReportRecorder(this.publishType);

        reportRecorder.getReportData().setStringValue(15, result.vid);

        reportRecorder.getReportData().setLongValue(19, result.mid);

        if (uploadSdk != null) {
            reportRecorder.getReportData().setStringValue(16, uploadSdk.getSignatureBean().getServiceid());
        }

        reportRecorder.getReportData().setIntValue(24, sdkIndex);

        reportRecorder.getReportData().setIntValue(23, result.retCode);

        uploadStartTime = SystemClock.elapsedRealtime();

        if (result.retCode == 0) {
            uploadRetryCount = 0;

            // Successful results read the whole video file to compute its size and MD5, so that
            // work runs on a new thread; failure results build the request on the calling thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (videoPath != null && videoPath.length() > 0) {
                        File videoFile = new File(videoPath);
                        if (videoFile.exists() && videoFile.isFile()) {
                            result.videoSize = videoFile.length();
                            // One-element array used as an out parameter. If the MD5 could not be
                            // computed, the returned text is appended to descMsg instead of being
                            // stored as the hash.
                            boolean[] isMd5OK = new boolean[1];
                            String fileMd5 = Md5Util.computeFileMd5(videoFile, isMd5OK);
                            if (isMd5OK[0]) {
                                result.videoMd5 = fileMd5;
                            } else {
                                result.descMsg += " md5 errMsg  " + fileMd5;
                            }
                        } else {
                            ShopeeLog.info("UploadVideoSDKManager", "file doesn't exist or is not a file " + videoPath);
                        }
                    }

                    String requestBody = UploadNetworkWorker.buildPreuploadRequest(publishType, result, result.serverId);
                    uploadWithRetry(requestBody, result, callback);
                }
            }).start();
        } else {
            String requestBody = UploadNetworkWorker.buildPreuploadRequest(publishType, result, result.serverId);
            uploadWithRetry(requestBody, result, callback);
        }
    }

    /**
     * Reports an upload event without contacting the server. It uses result's ids first and falls
     * back to the signature's. Key 23 holds the publish type here, whereas processPublishResult
     * puts the return code there, and "nosdk" marks that no task exists.
     */
    public void reportFailure(final int publishType, PublishResult result) {
        ensureReportRecorder(this.publishType);

        if (result != null) {
            reportRecorder.getReportData().setStringValue(15, result.vid);
            reportRecorder.getReportData().setLongValue(19, result.mid);
        } else if (signatureInfo != null) {
            reportRecorder.getReportData().setStringValue(15, signatureInfo.getVid());
            reportRecorder.getReportData().setLongValue(19, signatureInfo.getMid());
        }

        reportRecorder.getReportData().setIntValue(23, publishType);

        if (uploadSdk != null && uploadSdk.getSignatureBean() != null) {
            String serviceId = uploadSdk.getSignatureBean().getServiceid();
            reportRecorder.getReportData().setStringValue(16, serviceId);
        } else {
            reportRecorder.getReportData().setStringValue(16, "nosdk");
        }

        reportRecorder.getReportData().setIntValue(24, sdkIndex);

        reportRecorder.getReportData().setLongValue(22, 0L);

        reportRecorder.getReportData().setIntValue(21, 0);

        reportRecorder.reportUpload();
    }

    public void setListener(PublishListener listener) {
        this.listener = listener;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    /**
     * Measures how long starting the upload took. Key 13 holds 0 when a task started and 3002 when
     * none could be created.
     */
    public void startPublish() {
        ensureReportRecorder(this.publishType);
        long start = SystemClock.elapsedRealtime();
        String vid = "";
        if (signatureInfo != null) {
            vid = signatureInfo.getVid();
        }
        reportRecorder.getReportData().setStringValue(11, vid);
        boolean ret = startVideoUpload();
        long time = SystemClock.elapsedRealtime() - start;
        reportRecorder.getReportData().setLongValue(14, time);
        reportRecorder.getReportData().setLongValue(13, ret ? 0L : 3002L);
        reportRecorder.reportInitUploadSdk();
    }

    /**
     * Creates the recorder on first use only, so publishType matters only for that first call.
     */
    public void ensureReportRecorder(int publishType) {
        if (reportRecorder == null) {
            reportRecorder = new ReportManager(context, publishType);
        }
    }
}

/*
 * Adapts this library's UploadTask hooks to USSUploadManager. The incoming SignatureBean is copied
 * into the manager's own SignatureBean type, and parameters are stored with setUpParams. The
 * manager's callbacks are converted back into this library's PublishResult and forwarded to a
 * PublishListener. The tag field links the two directions: onChunkUpload stores smid in it, and
 * each result callback stamps it onto the converted result. setUploadCallback must be called for
 * any event to reach a listener.
 */
package com.dalveren.video.feedvideolibrary.ussupload;

import android.content.Context;

import com.dalveren.sz.common.ussupload.USSUploadManager;
import com.dalveren.sz.common.ussupload.UploadDef;
import com.dalveren.sz.common.ussupload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.PublishListener;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadTask;

public class UssUploader extends UploadTask{

    USSUploadManager uploadManager;
    /**
     * Holds the smid from the last onChunkUpload. onUploadStart leaves it untouched, so results
     * after a plain start carry the previous value, or null if none was set.
     */
    private String tag;

    public UssUploader(Context mContext) {
        uploadManager = new USSUploadManager(mContext);
    }

    /**
     * Copies field by field because the two SignatureBean classes are separate types. covertoken
     * is not copied.
     */
    private SignatureBean convertSignature(com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean oldBean){
        SignatureBean newBean = new SignatureBean();
        newBean.setAccesskey(oldBean.getAccesskey());
        newBean.setAndroidpoolsize(oldBean.getAndroidpoolsize());
        newBean.setBucket(oldBean.getBucket());
        newBean.setDomain(oldBean.getDomain());
        newBean.setMode(oldBean.getMode());
        newBean.setSecretkey(oldBean.getSecretkey());
        newBean.setServiceid(oldBean.getServiceid());
        newBean.setSlicesize(oldBean.getSlicesize());
        newBean.setToken(oldBean.getToken());
        newBean.setUploaddomain(oldBean.getUploaddomain());
        return newBean;
    }

    /**
     * Renames videoW, videoH, vbitrate and abitrate to videoWidth, videoHeight, videoBitrate and
     * audioBitrate. smid is not set here; the callbacks add it afterwards.
     */
    private PublishResult convertResult(UploadDef.PublishResult uploadResult){
        PublishResult result = new PublishResult();
        result.retCode = uploadResult.retCode;
        result.mid = uploadResult.mid;
        result.vid = uploadResult.vid;
        result.connectionIp = uploadResult.connectionIp;
        result.coverURL = uploadResult.coverURL;
        result.descMsg = uploadResult.descMsg;
        result.duration = uploadResult.duration;
        result.uploadTime = uploadResult.uploadTime;
        result.fps = uploadResult.fps;
        result.serverId = uploadResult.serverId;
        result.sdkCode = uploadResult.sdkCode;
        result.videoURL = uploadResult.videoURL;
        result.videoWidth = uploadResult.videoW;
        result.videoHeight = uploadResult.videoH;
        result.videoBitrate = uploadResult.vbitrate;
        result.audioBitrate = uploadResult.abitrate;
        result.videoId = uploadResult.videoId;
        result.videoSize = uploadResult.videoSize;
        result.videoMd5 = uploadResult.videoMd5;
        return result;
    }

    /**
     * Runs upload on whatever parameters setUpParams stored last.
     */
    private void doUpload() {
        if(uploadManager != null){
            uploadManager.upload();
        }
    }

    @Override
    public void onUploadSuccess() {

    }

    @Override
    public void onUploadStart(com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean signatureBean, String cover,String videoPath, String title, String vid, String additionalInfo) {
        SignatureBean bean = convertSignature(signatureBean);
        // Passes cover as the second argument with an empty third, and -1L as the last argument,
        // where onChunkUpload passes expiredAt.
        uploadManager.setUpParams(bean, cover, "", videoPath, title, "", vid, additionalInfo, -1L);
    }

    @Override
    public void onChunkUpload(com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean signatureBean, String cover, String videoPath, String orderId, String productId, long expiredAt,String smid) {
        SignatureBean bean = convertSignature(signatureBean);
        this.tag = smid;
        // Here cover moves to the third argument and the second is empty, so the two start paths
        // fill different slots of the same call. The smid is saved first, so results reported
        // later can be matched to it.
        uploadManager.setUpParams(bean, "", cover, videoPath, "", orderId, productId, "", expiredAt);
    }

    @Override
    public void onUploadFailure() {
        if(uploadManager != null) {
            uploadManager.cancle();
        }
    }

    @Override
    public void onUploadCancel() {
        doUpload();
    }

    /**
     * listener must be non-null, because every callback below calls it directly. Results pick up
     * tag when they arrive, not when this method is called.
     */
    public void setUploadCallback(final PublishListener listener){
        uploadManager.setUploadVideoCallback(new UploadDef.UploadVideoCallback() {
            @Override
            public void onPausePublish() {
                listener.onPausePublish();
            }

            @Override
            public void onPublicFailureCloud(UploadDef.PublishResult result) {
                // A cloud failure reaches the listener as a full result with smid attached through
                // onUploadResult. onPublishFailure, by contrast, forwards only an error code.
                PublishResult r = convertResult(result);
                r.smid = tag;
                listener.onUploadResult(r);
            }

            @Override
            public void onPublicProgress(long bytesWritten, long contentLength) {
                listener.onPublicProgress(bytesWritten, contentLength);
            }

            @Override
            public void onPublishComplete(UploadDef.PublishResult result) {
                PublishResult r = convertResult(result);
                r.smid = tag;
                listener.onPublishComplete(r);
            }

            @Override
            public void onPublishFailure(int errorCode) {
                listener.onPublishFailure(errorCode);
            }

            @Override
            public void onResumePublish() {
                listener.onResumePublish();
            }

            @Override
            public void onStartPublish(String taskId) {
                listener.onStartPublish(taskId);
            }

        });
    }
}

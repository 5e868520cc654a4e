package com.dalveren.video.feedvideolibrary.videoupload;

import android.content.Context;

import com.dalveren.video.feedvideolibrary.upload.UploadTask;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.videoupload.impl.VideoUploadManager;

/**
 * Stand-in (Tencent cloud VOD upload, an outside SDK not in this build). SDKUploadManagerFactory
 * makes this uploader only when the Tencent COS SDK is on the class path, which it never is here;
 * an upload started anyway ends at once as failed (retCode 1001) so the caller moves to the next
 * upload service.
 */
public class TxCloudUploadManager extends UploadTask {

    public static final int ERROR_NO_SDK = 1001;

    public interface Listener {
        void onStartPublish();

        void onPausePublish();

        void onPublicProgress(long currentSize, long totalSize);

        void onPublishComplete(TxCloudResult result);

        void onPublishFailure(int errorCode);
    }

    private final Context context;
    private Listener listener;

    public TxCloudUploadManager(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onUploadStart(SignatureBean signatureBean, String extendId, String appId,
            String bucket, String videoPath, String coverPath) {
        Listener l = listener;
        if (l == null) {
            return;
        }
        l.onStartPublish();
        TxCloudResult result = new TxCloudResult();
        result.retCode = ERROR_NO_SDK;
        result.descMsg = VideoUploadManager.getInstance().getToken() == null
                ? "no upload token" : "Tencent COS SDK not in this build";
        result.vid = extendId;
        l.onPublishComplete(result);
    }

    @Override
    public void onChunkUpload(SignatureBean signatureBean, String extendId, String appId,
            String bucket, String videoPath, long uploadLength, String coverPath) {
        onUploadStart(signatureBean, extendId, appId, bucket, videoPath, coverPath);
    }

    @Override
    public void onUploadSuccess() {
    }

    @Override
    public void onUploadFailure() {
        if (listener != null) {
            listener.onPublishFailure(ERROR_NO_SDK);
        }
    }

    @Override
    public void onUploadCancel() {
        listener = null;
    }
}

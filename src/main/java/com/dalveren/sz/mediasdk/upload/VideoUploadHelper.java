/*
 * Checks and uploads a local video with its cover through VideoUploader, then turns the uploader's
 * result into an UploadVideoResult for the caller's VideoUploadCallback. Input checks report code
 * 1013, the second uploader step reports -1 on a non-zero code, and other upload errors are passed
 * on unchanged.
 */
package com.dalveren.sz.mediasdk.upload;

import android.net.Uri;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.rn.data.UploadVideoItem;
import com.dalveren.sz.mediasdk.rn.data.UploadVideoResult;
import com.dalveren.sz.mediasdk.rn.data.VideoUploadParam;
import com.dalveren.sz.mediasdk.util.videoupload.VideoUploadCallback;
import com.dalveren.sz.mediasdk.util.videoupload.VideoUploader;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoManager;

public class VideoUploadHelper {

    /**
     * 上传视频
     */
    public static void uploadVideo(VideoUploadParam param, VideoUploadCallback callback) {
        // Requests that are null, or not of type "video" with provider "tencent", return without
        // any callback.
        if (param != null && "video".equals(param.type) && "tencent".equals(param.provider)) {
            String filePath = Uri.parse(param.filePath).getPath();
            String coverFilePath = param.coverFilePath;
            if (!FileUtils.isFile(filePath)) {
                if (callback != null) callback.onError(1013, "file not exist");
                return;
            }
            if (!FileUtils.isFile(coverFilePath)) {
                if (callback != null) callback.onError(1013, "cover not exist");
                return;
            }
            // videoBiz must be positive; it is also returned as the bizType string, e.g. 12
            // becomes "12".
            if (param.videoBiz <= 0) {
                if (callback != null)
                    callback.onError(1013, "videoBiz error");
                return;
            }
            VideoUploader uploader = new VideoUploader(MediaSDKSupportLibrary.get().
                    getApplicationContext());
            uploader.startUpload(param.videoBiz, filePath, coverFilePath, new VideoUploadCallback() {
                @Override
                public void onSuccess(Object result, String bizType) {
                    // The cast assumes VideoUploader delivers a PublishResult; cover and video
                    // URLs are kept before the cancelUpload step adds the file id.
                    PublishResult publishResult = (PublishResult) result;
                    UploadVideoItem item = new UploadVideoItem();
                    item.cover = publishResult.coverURL;
                    item.url = publishResult.videoURL;
                    uploader.cancelUpload(param.videoBiz, publishResult, new UploadVideoManager.UploadResultCallback() {
                        @Override
                        public void onResult(int code, String uploadVideoId) {
                            // Only code 0 completes: item.fileId takes uploadVideoId and the
                            // callback gets the wrapped item.
                            if (code == 0) {//上传成功回调
                                item.fileId = uploadVideoId;
                                final UploadVideoResult publishResult = new UploadVideoResult(item);
                                if (callback != null) {
                                    callback.onSuccess(publishResult, param.videoBiz + "");
                                }
                            } else {
                                if (callback != null)
                                    callback.onError(-1, "upload video id failure!");
                            }
                        }
                    });
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) callback.onError(code, msg);
                }
            });

        }
    }
}

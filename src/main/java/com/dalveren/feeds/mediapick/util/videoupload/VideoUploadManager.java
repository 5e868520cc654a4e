package com.dalveren.feeds.mediapick.util.videoupload;

import android.content.Context;

import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadStats;
import com.dalveren.video.feedvideolibrary.upload.UploadVideoManager;

/**
 * The rating's video upload: sends the video and its cover through the feed video library's
 * uploader (its signature is fetched or reused as the library does), then turns the uploaded urls
 * into a video id.
 */
public class VideoUploadManager {

  private final com.dalveren.video.feedvideolibrary.VideoUploadManager uploader;
  private final UploadVideoManager publisher;
  private volatile boolean cancelled;

  public VideoUploadManager(Context context) {
    uploader = new com.dalveren.video.feedvideolibrary.VideoUploadManager(context);
    publisher = new UploadVideoManager(context);
  }

  public void uploadVideo(int publishType, String videoPath, String coverPath,
      final VideoUploadCallback callback) {
    uploader.publishVideoWithCachedSignature(publishType, videoPath, new UploadStats(), coverPath,
        null, new com.dalveren.video.feedvideolibrary.VideoUploadManager.PublishCallback() {
          @Override
          public void onPublishSuccess(PublishResult result) {
            if (!cancelled) {
              callback.onSuccess(result, result.videoURL);
            }
          }

          @Override
          public void onPublicProgress(long uploadBytes, long totalBytes) {
          }

          @Override
          public void onPublishFailure(int errCode) {
            callback.onError(errCode, cancelled ? " upload cancelled" : " upload video failed");
          }
        });
  }

  /**
   * Registers the uploaded video (its urls and metadata) and hands back its video id; code 0 is
   * success.
   */
  public void publishVideo(int publishType, PublishResult result,
      UploadVideoManager.UploadResultCallback callback) {
    publisher.setPublishType(publishType);
    publisher.processPublishResult(publishType, result, callback);
  }

  public void cancelUpload() {
    cancelled = true;
    uploader.release();
  }
}

package com.dalveren.feeds.mediapick.util.videoupload;

/**
 * Outcome of one video upload: the uploaded result (a {@code PublishResult}) and its video url,
 * or the failure code and a hint.
 */
public interface VideoUploadCallback {
  void onSuccess(Object result, String videoUrl);

  void onError(int code, String message);
}

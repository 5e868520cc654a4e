package com.dalveren.feeds.mediapick.rn.data;

/**
 * Answer of "upload": the uploaded video, or the failing step's code and message.
 */
public class UploadRnResult extends RnResult<UploadVideoItem> {

  public UploadRnResult(UploadVideoItem item) {
    super(item);
  }

  public UploadRnResult(int error, String errorMessage) {
    super(error, errorMessage);
  }
}

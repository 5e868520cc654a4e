package com.dalveren.feeds.mediapick.rn.data;

/**
 * Answer of "saveImage": error 0 when the image is in the gallery; without a code, the save
 * failed (error 1).
 */
public class SaveImageRnResult extends RnResult<Object> {

  public static final int FAILED = 1;

  public SaveImageRnResult() {
    super(FAILED, "save image failed");
  }

  public SaveImageRnResult(int error) {
    super(error, "");
  }
}

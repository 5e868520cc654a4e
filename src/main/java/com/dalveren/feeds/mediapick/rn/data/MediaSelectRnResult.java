package com.dalveren.feeds.mediapick.rn.data;

import com.dalveren.feeds.mediapick.data.MediaPickResultData;

/**
 * Answer of "select": the picked files, or error 1 when the user left the pick.
 */
public class MediaSelectRnResult extends RnResult<MediaPickResultData> {

  public MediaSelectRnResult(MediaPickResultData data) {
    super(data);
  }

  public MediaSelectRnResult(int error, String errorMessage) {
    super(error, errorMessage);
  }
}

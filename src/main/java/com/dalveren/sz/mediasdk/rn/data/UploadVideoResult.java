package com.dalveren.sz.mediasdk.rn.data;

import java.io.Serializable;

/**
 * Answer of a finished upload: the uploaded video.
 */
public class UploadVideoResult implements Serializable {
  public UploadVideoItem data;

  public UploadVideoResult(UploadVideoItem data) {
    this.data = data;
  }
}

package com.dalveren.sz.mediasdk.rn.data;

import java.io.Serializable;

/**
 * An uploaded video: its url, its cover's url and the video id the upload service gave it.
 */
public class UploadVideoItem implements Serializable {
  public String url;
  public String cover;
  public String fileId;
}

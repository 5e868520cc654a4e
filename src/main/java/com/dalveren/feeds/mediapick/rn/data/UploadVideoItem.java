package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

/**
 * An uploaded review video: its url, cover url and video id.
 */
public class UploadVideoItem implements Serializable {
  public String url;
  public String cover;
  public String fileId;
}

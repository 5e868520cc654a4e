package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

/**
 * What the review page asks "upload" for: a file (its uri), its type ("video") and the upload
 * provider ("tencent"), with the upload session it belongs to.
 */
public class RnUploadParam implements Serializable {
  public String type;
  public String provider;
  public String filePath;
  public String sessionId;
  public boolean isRetry;
}

package com.dalveren.sz.mediasdk.rn.data;

import java.io.Serializable;

/**
 * What an upload is asked for: the file (its uri) and its cover, the file's type ("video"), the
 * upload provider ("tencent") and the business the video belongs to (positive).
 */
public class VideoUploadParam implements Serializable {
  public String type;
  public String provider;
  public String filePath;
  public String coverFilePath;
  public int videoBiz;
}

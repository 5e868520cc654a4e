/*
 * Serializable holder of media-picking options; the defaults select photos, limit 5, durations 3
 * to 60 and business id "0", and type takes one of the three constants.
 */
package com.dalveren.sz.mediasdk.rn.data;

import java.io.Serializable;

/**
 * 媒体选取参数封装
 */
public class MediaSelectParam implements Serializable {

  public static final String TYPE_VIDEO = "video";
  public static final String TYPE_PHOTO = "photo";
  public static final String BOTH = "both";
  /**
   * 图片：photo
   * 视频：video
   */
  public String type = TYPE_PHOTO;
  public int limit = 5;
  public int minDuration = 3;
  public int maxDuration = 60;
  public String businessId = "0";
}

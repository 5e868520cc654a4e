/*
 * Picker request options deserialized by Gson; fields keep their initial defaults when the JSON
 * omits a key.
 */
package com.dalveren.feeds.mediapick.rn.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RnSelectParam implements Serializable {

  public static final String TYPE_IMAGE = "image";
  public static final String TYPE_VIDEO = "video";
  public static final String TYPE_ALL = "all";
  public String type = TYPE_IMAGE;

  /**
   * Gson accepts any listed key when reading and writes imgUrl; itemid and shopid below work the
   * same way.
   */
  @SerializedName(value = "imgUrl", alternate = {"imageUrl", "url"})
  public String imgUrl;

  @SerializedName(value = "itemid", alternate = {"itemId", "itemID"})
  public long itemid;

  @SerializedName(value = "shopid", alternate = {"shopeeID", "shopeeId"})
  public long shopid;

  public RnTrackingData trackingData;

  public String detectMsg;

  public boolean useDetect;

  public boolean useSample;

  public int limit = 5;

  public int minDuration = 3;

  public int maxDuration = 60;
}

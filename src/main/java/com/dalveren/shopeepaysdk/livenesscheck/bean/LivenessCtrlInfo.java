/*
 * Gson model of a server popup: title, body and left_seconds. buildCtrlDialog picks the
 * alternative dialog when left_seconds is zero or negative, otherwise the standard dialog.
 */
package com.dalveren.shopeepaysdk.livenesscheck.bean;

import com.google.gson.annotations.SerializedName;

public class LivenessCtrlInfo {

  @SerializedName("title")
  private String title;

  @SerializedName("content")
  private String content;

  @SerializedName("left_seconds")
  private int leftSeconds;

  public String getContent() {
    return content;
  }

  public int getLeftSeconds() {
    return leftSeconds;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public String toString() {
    return "LivenessCtrlInfo{" +
        "title = " + title +
        ", content = " + content +
        ", leftSeconds = " + leftSeconds +
        "}";
  }
}

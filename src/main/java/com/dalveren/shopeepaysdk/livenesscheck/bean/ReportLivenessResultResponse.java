/*
 * Gson model of the reply to a result report. reportResult finishes the check when the reply is
 * null or show_popup is false, and otherwise posts ctrl_info.
 */
package com.dalveren.shopeepaysdk.livenesscheck.bean;

import com.google.gson.annotations.SerializedName;

public class ReportLivenessResultResponse {

  @SerializedName("ctrl_info")
  private LivenessCtrlInfo ctrlInfo;

  @SerializedName("show_popup")
  private boolean showPopup;

  public LivenessCtrlInfo getCtrlInfo() {
    return ctrlInfo;
  }

  public boolean isShowPopup() {
    return showPopup;
  }

  @Override
  public String toString() {
    return "ReportLivenessResultResponse{" +
        "ctrlInfo = " + ctrlInfo +
        ", showPopup = " + showPopup +
        "}";
  }
}

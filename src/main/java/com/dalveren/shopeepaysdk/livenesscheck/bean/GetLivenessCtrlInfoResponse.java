/*
 * Gson model of the control-info reply. fetchCtrlInfo posts ctrl_info when show_popup is true and
 * signals dismissal otherwise; absent fields stay false or null.
 */
package com.dalveren.shopeepaysdk.livenesscheck.bean;

import com.google.gson.annotations.SerializedName;

public class GetLivenessCtrlInfoResponse {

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
    return "GetLivenessCtrlInfoResponse{" +
        "ctrlInfo = " + ctrlInfo +
        ", showPopup = " + showPopup +
        "}";
  }
}

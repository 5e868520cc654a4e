/*
 * Gson request body holding a single int serialized as liveness_result; setResult is the only way
 * to set it.
 */
package com.dalveren.shopeepaysdk.livenesscheck.bean;

import com.google.gson.annotations.SerializedName;

public class ReportLivenessResultRequest {

  @SerializedName("liveness_result")
  private int result;

  public void setResult(int result) {
    this.result = result;
  }

  @Override
  public String toString() {
    return "ReportLivenessResultRequest{" +
        "result = " + result +
        "}";
  }
}

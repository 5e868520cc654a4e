/*
 * Immutable Gson-serialized pair of session ids, sessionId and rnSessionId, compared and hashed by
 * value.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public final class DynamicFeaturesDownloadDFModulesAndRNBundlesResponse extends JsonUtils {
  @SerializedName("rnSessionId")
  private final int rnSessionId;
  
  @SerializedName("sessionId")
  private final int sessionId;
  
  /**
   * Arguments come as sessionId then rnSessionId, the reverse of the field order; swapping them
   * builds a different, unequal response.
   */
  public DynamicFeaturesDownloadDFModulesAndRNBundlesResponse(int sessionId, int rnSessionId) {
    this.sessionId = sessionId;
    this.rnSessionId = rnSessionId;
  }
  
  public final int getRnSessionId() {
    return this.rnSessionId;
  }
  
  public final int getSessionId() {
    return this.sessionId;
  }
  
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof DynamicFeaturesDownloadDFModulesAndRNBundlesResponse) {
        DynamicFeaturesDownloadDFModulesAndRNBundlesResponse dynamicFeaturesDownloadDFModulesAndRNBundlesResponse = (DynamicFeaturesDownloadDFModulesAndRNBundlesResponse)other;
        // Both ids must match; the same reference returns true earlier, and null or other types
        // return false.
        if (this.sessionId == dynamicFeaturesDownloadDFModulesAndRNBundlesResponse.sessionId && this.rnSessionId == dynamicFeaturesDownloadDFModulesAndRNBundlesResponse.rnSessionId)
          return true;
      } 
      return false;
    } 
    return true;
  }
  
  public int hashCode() {
    // Combines with a multiplier of 31, so order matters: sessionId 2 and rnSessionId 5 give 67,
    // while 5 and 2 give 157; int overflow wraps without error.
    return this.sessionId * 31 + this.rnSessionId;
  }
  
  public String toString() {
    return "DynamicFeaturesDownloadDFModulesAndRNBundlesResponse(sessionId=" + this.sessionId + ", rnSessionId=" + this.rnSessionId + ")";
  }
}

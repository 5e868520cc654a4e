/*
 * Immutable Gson-serialized wrapper for a single DF download sessionId, with value equality and
 * the id itself as hash code.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public final class DynamicFeaturesDownloadDFModulesResponse extends JsonUtils {
  @SerializedName("sessionId")
  private final int sessionId;
  
  public DynamicFeaturesDownloadDFModulesResponse(int sessionId) {
    this.sessionId = sessionId;
  }
  
  public final int getSessionId() {
    return this.sessionId;
  }
  
  /**
   * True for the same reference or for another instance holding the same sessionId; null and other
   * types give false.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof DynamicFeaturesDownloadDFModulesResponse) {
        DynamicFeaturesDownloadDFModulesResponse dynamicFeaturesDownloadDFModulesResponse = (DynamicFeaturesDownloadDFModulesResponse)other;
        if (this.sessionId == dynamicFeaturesDownloadDFModulesResponse.sessionId)
          return true;
      } 
      return false;
    } 
    return true;
  }
  
  /**
   * Returning the id keeps equal objects at equal hashes, e.g. session 7 hashes to 7.
   */
  public int hashCode() {
    return this.sessionId;
  }
  
  public String toString() {
    return "DynamicFeaturesDownloadDFModulesResponse(sessionId=" + this.sessionId + ")";
  }
}

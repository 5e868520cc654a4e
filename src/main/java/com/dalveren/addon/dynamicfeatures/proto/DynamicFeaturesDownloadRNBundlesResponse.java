/*
 * Immutable Gson-serialized wrapper for a single RN bundle rnSessionId, with value equality and
 * the id itself as hash code.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public final class DynamicFeaturesDownloadRNBundlesResponse extends JsonUtils {
  @SerializedName("rnSessionId")
  private final int rnSessionId;
  
  public DynamicFeaturesDownloadRNBundlesResponse(int rnSessionId) {
    this.rnSessionId = rnSessionId;
  }
  
  public final int getRnSessionId() {
    return this.rnSessionId;
  }
  
  /**
   * True for the same reference or for another instance with the same rnSessionId; null and other
   * types give false.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof DynamicFeaturesDownloadRNBundlesResponse) {
        DynamicFeaturesDownloadRNBundlesResponse dynamicFeaturesDownloadRNBundlesResponse = (DynamicFeaturesDownloadRNBundlesResponse)other;
        if (this.rnSessionId == dynamicFeaturesDownloadRNBundlesResponse.rnSessionId)
          return true;
      } 
      return false;
    } 
    return true;
  }
  
  /**
   * The id is the hash, so equal objects match, e.g. rnSessionId 12 hashes to 12.
   */
  public int hashCode() {
    return this.rnSessionId;
  }
  
  public String toString() {
    return "DynamicFeaturesDownloadRNBundlesResponse(rnSessionId=" + this.rnSessionId + ")";
  }
}

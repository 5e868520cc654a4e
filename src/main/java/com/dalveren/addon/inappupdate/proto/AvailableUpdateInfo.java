/*
 * Immutable value describing update state: an integer update type and two flags, set once in the
 * constructor and compared field by field.
 */
package com.dalveren.addon.inappupdate.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public final class AvailableUpdateInfo extends JsonUtils {
  @SerializedName("updateType")
  private final int updateType;

  @SerializedName("updateAvailable")
  private final boolean updateAvailable;

  @SerializedName("inAppUpdateSupported")
  private final boolean inAppUpdateSupported;

  public AvailableUpdateInfo(int updateType, boolean updateAvailable, boolean inAppUpdateSupported) {
    this.updateType = updateType;
    this.updateAvailable = updateAvailable;
    this.inAppUpdateSupported = inAppUpdateSupported;
  }

  /**
   * Equal when the object is the same instance, or when it is an AvailableUpdateInfo whose three
   * fields all match; any other type, including null, is unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof AvailableUpdateInfo) {
        AvailableUpdateInfo that = (AvailableUpdateInfo)other;
        if (this.updateType != that.updateType) {
          return false;
        }

        if (this.updateAvailable != that.updateAvailable) {
          return false;
        }

        if (this.inAppUpdateSupported != that.inAppUpdateSupported) {
          return false;
        }
      } else {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Folds the fields in order with factor 31. For example, type 2, available true and supported
    // false give 2*31+1=63, then 63*31+0=1953.
    int result = this.updateType;
    int combined = result * 31 + (this.updateAvailable ? 1 : 0);
    result = combined * 31 + (this.inAppUpdateSupported ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The printed label is "GetAvailableUpdateInfoResponse" and updateAvailable shows as
    // "available", so log searches must use those words.
    return "GetAvailableUpdateInfoResponse(updateType=" + this.updateType + ", available=" + this.updateAvailable + ", inAppUpdateSupported=" + this.inAppUpdateSupported + ")";
  }
}

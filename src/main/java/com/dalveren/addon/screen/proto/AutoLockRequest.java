/*
 * Gson-mapped parameters for setAutoLock, with equality, hash and string form all based on the
 * single flag.
 */
package com.dalveren.addon.screen.proto;

import com.google.gson.annotations.SerializedName;

/**
 * Data class defining the parameter data structure of setAutoLock requests.
 */
public final class AutoLockRequest {

  /**
   * Whether auto-lock is enabled.
   */
  @SerializedName("isEnabled")
  private boolean isEnabled;

  /**
   * Whether auto-lock is enabled.
   */
  public final boolean isEnabled() {
    return this.isEnabled;
  }

  @Override
  public boolean equals(Object other) {
    // The same reference is equal at once; otherwise only another AutoLockRequest with the same
    // flag matches, so null and other types give false.
    if (this != other) {
      if (other instanceof AutoLockRequest) {
        AutoLockRequest autolockrequest = (AutoLockRequest) other;
        if (this.isEnabled == autolockrequest.isEnabled) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Maps true to 1 and false to 0, so equal requests always share a hash.
    int result = this.isEnabled ? 1 : 0;
    if (result != 0) {
      result = 1;
    }
    return result;
  }

  @Override
  public String toString() {
    return "AutoLockRequest(" + "isEnabled=" + this.isEnabled + ')';
  }
}

package com.dalveren.addon.shake.proto;

import com.google.gson.annotations.SerializedName;

/**
 * Data class defining the parameter data structure of startShakeDetection requests.
 */
public final class StartShakeDetectionRequest {

  /**
   * Sensitivity of the shake detection.
   */
  @SerializedName("sensitivity")
  private int sensitivity;

  /**
   * Sensitivity of the shake detection.
   */
  public final int getSensitivity() {
    // Gson leaves this at 0 when the JSON omits sensitivity.
    return this.sensitivity;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof StartShakeDetectionRequest) {
        StartShakeDetectionRequest shakedetectionrequest = (StartShakeDetectionRequest) other;
        if (this.sensitivity == shakedetectionrequest.sensitivity) {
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
    // The sensitivity value itself, so equal requests hash equally.
    return this.sensitivity;
  }

  @Override
  public String toString() {
    return "StartShakeDetectionRequest(" + "sensitivity=" + this.sensitivity + ')';
  }
}

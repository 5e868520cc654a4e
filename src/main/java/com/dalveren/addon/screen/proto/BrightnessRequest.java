package com.dalveren.addon.screen.proto;

import com.google.gson.annotations.SerializedName;

/**
 * Data class defining the parameter data structure of setBrightness requests.
 */
public final class BrightnessRequest {

  /**
   * Value of brightness to change to.
   */
  @SerializedName("brightness")
  private float brightness;

  /**
   * Value of brightness to change to.
   */
  public final float getBrightness() {
    return this.brightness;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof BrightnessRequest) {
        BrightnessRequest brightnessrequest = (BrightnessRequest) other;
        // Float.compare makes NaN equal NaN but keeps 0.0f and -0.0f apart.
        if (Float.compare(this.brightness, brightnessrequest.brightness) == 0) {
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
    // Matches equals: floatToIntBits gives identical bits exactly when Float.compare returns 0.
    return Float.floatToIntBits(this.brightness);
  }

  @Override
  public String toString() {
    return "BrightnessRequest(" + "brightness=" + this.brightness + ')';
  }
}

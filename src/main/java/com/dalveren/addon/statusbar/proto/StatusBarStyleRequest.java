/*
 * A Gson-mapped style parameter whose equality, hash and string form all rest on that one int.
 */
package com.dalveren.addon.statusbar.proto;

import com.google.gson.annotations.SerializedName;

public final class StatusBarStyleRequest {

  @SerializedName("style")
  private int style;

  public final int getStyle() {
    return this.style;
  }

  @Override
  public boolean equals(Object other) {
    // Identity returns true; otherwise only another StatusBarStyleRequest with the same style
    // matches, so null gives false.
    if (this != other) {
      if (other instanceof StatusBarStyleRequest) {
        StatusBarStyleRequest statusbarstylerequest = (StatusBarStyleRequest) other;
        if (this.style == statusbarstylerequest.style) {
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
    // The style value itself serves as the hash, so equal requests always hash alike.
    return this.style;
  }

  @Override
  public String toString() {
    return "StatusBarStyleRequest(" + "style=" + this.style + ')';
  }
}

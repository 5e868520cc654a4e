/*
 * Extends InfoV3 with an auto_view_id field for Gson, and its protected constructor passes only
 * nulls and zero to the parent.
 */
package com.dalveren.autotracker.model;

import com.google.gson.annotations.SerializedName;
import com.dalveren.shopeetracker.model.InfoV3;

public class AutoTrackerInfo extends InfoV3 {

  @SerializedName("auto_view_id")
  public String autoViewId;

  protected AutoTrackerInfo() {
    super(null, null, null, null, 0, null);
  }
}

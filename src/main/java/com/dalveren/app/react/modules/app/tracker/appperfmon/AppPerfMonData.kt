/*
 * Performance record holding a subtype and a JSON payload, serialized by Gson under those key
 * names and reporting type 2.
 */
package com.dalveren.app.react.modules.app.tracker.appperfmon

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.PerformanceData

class AppPerfMonData(
  @SerializedName("subtype")
  val subtype: Int,
  @SerializedName("payload")
  val payload: JsonObject
) : PerformanceData() {

  override fun getType(): Int = 2
}

/*
 * Reports a random sample of tracking errors to the action tracker as JSON performance-monitor
 * events. Each typed helper forwards to report with a fixed ErrorType, and the SDK and local
 * variants replace a null error code with 9999.
 */
package com.dalveren.app.tracking.trackingerror

import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.tracker.appperfmon.AppPerfMonData
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.data.ErrorType
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import java.util.Random

class TrackingErrorReporter(private val samplePercent: Int) {
  fun report(trackContext: TrackContext, endpoint: Endpoint, errorCode: Int, errorType: ErrorType = ErrorType.API, debugLog: String? = "") {
    // Only a sample of samplePercent out of every 100 errors is reported
    val percent = Random().nextInt(100)
    if (percent >= samplePercent) {
      return
    }
    // The tracker is looked up only after sampling, so a dropped error costs just one random draw.
    val actionTracker = ShopeeApplication.get().component.actionTracker()
    val json = JsonObject()
    json.addProperty("errorCode", errorCode)
    json.addProperty("errorType", errorType.value)
    // Gson stores a null debugLog as a JSON null rather than leaving the property out.
    json.addProperty("debugLog", debugLog)
    json.addProperty("endpoint", endpoint.value)
    json.addProperty("context", trackContext.value)
    actionTracker.track(AppPerfMonData(1, json))
  }

  fun reportApiError(trackContext: TrackContext, endpoint: Endpoint, errorCode: Int, debugLog: String? = "") {
    report(trackContext, endpoint, errorCode, ErrorType.API, debugLog)
  }

  fun reportSdkError(trackContext: TrackContext, endpoint: Endpoint, errorCode: Int?, debugLog: String? = "") {
    report(trackContext, endpoint, errorCode ?: 9999, ErrorType.SDK, debugLog)
  }

  fun reportHttpError(trackContext: TrackContext, endpoint: Endpoint, errorCode: Int, debugLog: String? = "") {
    report(trackContext, endpoint, errorCode, ErrorType.HTTP, debugLog)
  }

  fun reportLocalError(trackContext: TrackContext, endpoint: Endpoint, errorCode: Int?, debugLog: String? = "") {
    report(trackContext, endpoint, errorCode ?: 9999, ErrorType.LOCAL, debugLog)
  }
}

package com.dalveren.app.tracking.trackingerror

import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.data.TrackContext

/**
 * Reports an error code of a sign-in or sign-up step (an API error of [endpoint]); the sign-in
 * flows call it on the shared reporter.
 */
fun TrackingErrorReporter.trackError(trackContext: TrackContext, endpoint: Endpoint, errorCode: Int) {
    reportApiError(trackContext, endpoint, errorCode)
}

/*
 * Logs the message of the exception that made adding geofences fail, under the geofence_log_tag
 * debug tag; it does nothing else.
 */
package com.dalveren.app.domain.interactor

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

object GeofenceFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Log.d("geofence_log_tag", "Failed to add geofences " + exception.message)
    }
}

/*
 * Logs a debug line once geofences are registered; the task result is Void, so nothing is read
 * from it.
 */
package com.dalveren.app.domain.interactor

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener

object GeofenceSuccessListener : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        Log.d("geofence_log_tag", "Successfully added geofences")
    }
}

package com.dalveren.app.geofences

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.dalveren.app.application.ShopeeApplication

class ShopeeGeofenceReceiver : BroadcastReceiver() {

    /*
    onReceive() is called when Location Services reports a geofence transition. For each entered
    geofence a GeofenceWorker is enqueued.
     */

    override fun onReceive(context: Context?, intent: Intent?) {

        val component = ShopeeApplication.get().component
        // With this feature toggle off, every event is ignored before the intent is parsed.
        val isGeofenceEnabled = component.featureToggleManager().isEnabled("d39298252f03f70c94cfd87473b8750a065d65ea30b8982e1def2e96c1435ef1")
        if (!isGeofenceEnabled) return

        val geofencingEvent = GeofencingEvent.fromIntent(intent)

        android.util.Log.d("geofence_log_tag", "Received geofence event")

        // On error, only the status code string is logged and no work is queued.
        if (geofencingEvent.hasError()) {
            android.util.Log.d("geofence_log_tag", GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode))
            return
        }

        // Get the transition type.
        val geofenceTransition = geofencingEvent.geofenceTransition

        // Test that the reported transition was of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {

            // Only enter transitions reach here; exit and dwell transitions are dropped.
            android.util.Log.d("geofence_log_tag",  "Received geofence enter event")

            // Geofences that triggered the event
            val triggeringGeofences: List<Geofence> = geofencingEvent.triggeringGeofences

            // get userId.
            val loginStore = component.loginStore()
            val userId = loginStore.userInfo().userId

            // No work is queued for a logged-out user (userId 0 or less) or a null context, which
            // WorkManager.getInstance needs.
            if (userId <= 0 || context == null) {
                return
            }

            android.util.Log.d("geofence_log_tag",  triggeringGeofences.toString() )

            // for each geofence
            for (geofence in triggeringGeofences) {

                val registeredGeofenceId = geofence.requestId
                // requestId must be "<businessId>$$$<geofenceId>", so "12$$$345" gives 12 and 345.
                // Without the delimiter both ids take the whole string. A non-numeric part throws
                // NumberFormatException, which stops the remaining geofences.
                val businessId = registeredGeofenceId.substringBefore("\$\$\$").toInt()
                val geofenceId = registeredGeofenceId.substringAfter("\$\$\$").toInt()

                // These keys must match those GeofenceWorker reads.
                val inputDataMap: Map<String, Any> = mapOf(
                    Pair("business-id-key", businessId),
                    Pair("geofence-id-key", geofenceId),
                    Pair("user-id-key", userId)
                )

                var builder = Data.Builder()

                for ((k,v) in inputDataMap) {
                    builder = builder.put(k,v)
                }

                val data: Data = builder.build()

                // Work waits for a network connection, since the worker posts to the server.
                val myConstraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                val myRequest = OneTimeWorkRequest.Builder(GeofenceWorker::class.java)
                        .setInputData(data)
                        .setConstraints(myConstraints)
                        .build()

                // Plain enqueue, not unique work, so each repeated enter event posts again.
                WorkManager.getInstance(context).enqueue(myRequest)
            }

        }
    }

}

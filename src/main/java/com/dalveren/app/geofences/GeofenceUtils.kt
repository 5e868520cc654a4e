package com.dalveren.app.geofences

import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.app.application.ShopeeApplication

/*
Returns a PendingIntent to broadcast
This takes in the application as an argument and uses it to return a PendingIntent for ShopeeGeofenceReceiver.
 */
fun getGeofencePendingIntent(app: ShopeeApplication): PendingIntent {

    val intent = Intent(app, ShopeeGeofenceReceiver::class.java) //ShopeeGeofenceReceiver handles geofence transitions

    // Removal matches geofences by this PendingIntent, so the same request code and explicit
    // intent must be used when adding them.
    return PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
}

/*
   Removes geofences, which stops further notifications when the device enters or exits
   previously registered geofences.
    */
fun removeGeofences(app: ShopeeApplication) {

    LocationServices.getGeofencingClient(app)
            .removeGeofences(getGeofencePendingIntent(app))
            .addOnSuccessListener(RemoveSuccessListener)
            .addOnFailureListener(RemoveFailureListener)

}

/**
 * Both listeners only log, so the removal outcome is never reported to callers.
 */
private object RemoveSuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        android.util.Log.d("geofence_log_tag", "Geofences removed successfully")
    }
}

private object RemoveFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        android.util.Log.d("geofence_log_tag", "Failed to remove geofences")
    }
}

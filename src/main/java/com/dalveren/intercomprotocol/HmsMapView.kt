package com.dalveren.intercomprotocol

import android.content.Context
import android.location.Location
import android.widget.FrameLayout

/**
 * The map view the HMS module gives the address picker (HmsModule.getHmsMapView, reached by
 * name): it shows the user's position, moves its camera, shows one marker, and tells when the map
 * is ready and where the camera stopped.
 */
abstract class HmsMapView(context: Context) : FrameLayout(context) {

    abstract fun isDestroyed(): Boolean

    abstract fun setOnLocationChanged(location: Location)

    abstract fun moveCamera(latitude: Double, longitude: Double)

    abstract fun addMarker(longitude: Double, latitude: Double, title: String?, snippet: String?, iconRes: Int)

    abstract fun refresh()

    abstract fun setMapInitCallback(callback: MapInitCallback)

    abstract fun setCameraIdleListener(listener: CameraIdleListener)

    interface MapInitCallback {
        fun onMapInitFailed(result: String)
        fun onMapInitSuccess()
    }

    fun interface CameraIdleListener {
        fun onCameraIdle(latitude: Double, longitude: Double)
    }
}

/*
 * Adapts the seismic library's ShakeDetector to the addon's ShakeDetector interface. Start
 * restarts the seismic detector with the requested sensitivity and stores the callback. Seismic's
 * hearShake then forwards each shake to that callback. The sensor manager and the seismic detector
 * are both created lazily on first use.
 */
package com.dalveren.addon.shake.impl

import android.content.Context
import android.hardware.SensorManager
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest

/**
 * A seismic shake detection implementation of [ShakeDetector]
 */
class ShakeProvider(context: Context) : ShakeDetector, com.squareup.seismic.ShakeDetector.Listener {

    private val sensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    private val shakeDetector: com.squareup.seismic.ShakeDetector by lazy {
        com.squareup.seismic.ShakeDetector(this)
    }

    private var listener : ShakeDetector.ShakeCallback? = null

    override fun hearShake() {
        // Shakes arriving before any start, or after a stop, go to the last stored listener or
        // nowhere.
        listener?.onShake()
    }

    override fun startDetection(
        data: StartShakeDetectionRequest,
        listener: ShakeDetector.ShakeCallback
    ): Boolean {
        return try {
            // Stopping first lets a repeated start swap the sensitivity and listener without
            // registering twice.
            shakeDetector.stop()
            shakeDetector.setSensitivity(
                if (data.sensitivity > 0) {
                    data.sensitivity
                } else {
                    // A zero or negative sensitivity falls back to this default: 0 becomes 11,
                    // while 5 stays 5.
                    11
                }
            )
            this.listener = listener
            // Seismic's own start result is returned as-is, and any exception is reported as
            // false.
            shakeDetector.start(sensorManager)
        } catch (e: Exception) {
            false
        }
    }

    override fun stopDetection(): Boolean {
        return try {
            // The listener is not cleared here, and a later start replaces it.
            shakeDetector.stop()
            true
        } catch (e: Exception) {
            false
        }
    }
}

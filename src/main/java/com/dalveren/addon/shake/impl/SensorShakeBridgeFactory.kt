/*
 * Default ShakeBridgeFactory whose detector factory builds a new ShakeProvider for each requested
 * context, so both hosts detect shakes using the device sensors.
 */
package com.dalveren.addon.shake.impl

import android.content.Context
import com.dalveren.addon.shake.ShakeBridgeFactory
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.ShakeDetector.ShakeDetectorFactory

/**
 * A default shake implementation factory
 */
class SensorShakeBridgeFactory : ShakeBridgeFactory(
    object : ShakeDetectorFactory {
        override fun create(context: Context): ShakeDetector {
            return ShakeProvider(context)
        }
    }
)

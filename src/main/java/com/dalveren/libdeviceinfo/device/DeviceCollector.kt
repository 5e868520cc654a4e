package com.dalveren.libdeviceinfo.device

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Listens to the light and proximity sensors between start and stop and keeps their last
 * readings; "-1.0" until a sensor has reported.
 */
class DeviceCollector(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    @Volatile
    private var light = -1.0F

    @Volatile
    private var proximity = -1.0F

    fun start() {
        val manager = sensorManager ?: return
        listOf(Sensor.TYPE_LIGHT, Sensor.TYPE_PROXIMITY).forEach { type ->
            manager.getDefaultSensor(type)?.let { manager.registerListener(this, it, SensorManager.SENSOR_DELAY_FASTEST) }
        }
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    fun getLightSensorValue(): String = light.toString()

    fun getProximitySensorValue(): String = proximity.toString()

    override fun onSensorChanged(event: SensorEvent) {
        val value = event.values.firstOrNull() ?: return
        when (event.sensor.type) {
            Sensor.TYPE_LIGHT -> light = value
            Sensor.TYPE_PROXIMITY -> proximity = value
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}

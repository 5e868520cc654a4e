package com.dalveren.sz.mediacamera.video.mms;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Which way the device is held, read from the accelerometer, in quarter turns as the effect engine's detection
 * takes it: 1 upright, 0 and 2 on its sides (gravity along +x and -x), 3 upside down. It stays at the last
 * reading (upright before the first) while no sensor reports.
 */
public class SSZAccelerometer {
    private static volatile int direction = 1;

    private final SensorManager sensorManager;
    private boolean listening;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.values == null || event.values.length < 2) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) > Math.abs(y)) {
                direction = x > 0 ? 0 : 2;
            } else if (Math.abs(y) > Math.abs(x)) {
                direction = y > 0 ? 1 : 3;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public SSZAccelerometer(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (listening || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            listening = sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (listening) {
            sensorManager.unregisterListener(listener);
            listening = false;
        }
    }

    public static int getDirection() {
        return direction;
    }
}

package com.dalveren.spspdt.listener;

/**
 * Told when a collector has finished sampling the sensors or the location.
 */
public interface CollectionListener {
    void onSensorsFinished();

    void onLocationFinished();
}

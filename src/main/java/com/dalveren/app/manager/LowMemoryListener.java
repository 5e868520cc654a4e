package com.dalveren.app.manager;

/**
 * Single-method callback interface; implementers respond in onLowMemory.
 */
public interface LowMemoryListener {
    public void onLowMemory();
}

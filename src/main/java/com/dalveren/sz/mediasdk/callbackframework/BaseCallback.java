package com.dalveren.sz.mediasdk.callbackframework;

/**
 * A callback a screen hands to the SDK's views; the key tells callbacks of one class apart when a
 * screen registers them.
 */
public interface BaseCallback {

    String getKey();
}

package com.dalveren.sz.mediasdk.callbackframework;

/**
 * A callback a media screen registers (MediaBaseActivity.registerCallbacks) under its class name and
 * key.
 */
public interface MediaCallback extends BaseCallback {
}

package com.dalveren.base.shopeesdk;

/**
 * A plug-in that finishes its set-up once the in-app SDK is initialised.
 */
public interface ShopeeSdkInitListener extends ShopeeSdkStateListener {
}

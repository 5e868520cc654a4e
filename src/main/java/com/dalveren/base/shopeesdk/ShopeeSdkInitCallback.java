package com.dalveren.base.shopeesdk;

/**
 * Called on a plug-in once the in-app SDK is initialised.
 */
public interface ShopeeSdkInitCallback extends ShopeeSdkStateListener {
}

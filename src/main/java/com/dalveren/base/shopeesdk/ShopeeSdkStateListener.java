package com.dalveren.base.shopeesdk;

/**
 * Told once the in-app SDK has been initialised.
 */
public interface ShopeeSdkStateListener {

    void onShopeeSdkInit();
}

/*
 * Holds one fixed integer SDK code.
 */
package com.dalveren.liveplayersdk;

public final class LiveSdkConstants {
    public static final int SDK_CODE = 2063925254;
}

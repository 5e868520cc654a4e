/*
 * Holds a single process-wide boolean as a static field, defaulting to false.
 */
package com.dalveren.sz.networkmonitor.data;

public class DetectState {

    public static boolean enabled;
}

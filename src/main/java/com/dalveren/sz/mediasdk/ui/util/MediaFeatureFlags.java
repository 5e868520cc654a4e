/*
 * Holds one global mutable switch, which is false until some code sets it.
 */
package com.dalveren.sz.mediasdk.ui.util;

public class MediaFeatureFlags {

    public static boolean enabled;
}

package com.dalveren.sz.mediasdk;

/**
 * Holds a resource id of this module.
 */

public final class MediaSDKResources {

    /**
     * Assigned once when the class loads and fixed afterwards.
     */
    public static final int resourceId;

    static {
        resourceId = 2131755038;
    }
}

/*
 * Holds two hard-coded resource ids as compile-time integer constants.
 */
package com.dalveren.sdk;

public final class ResourceIds {
    public static final int primaryId = 2131297296;
    public static final int secondaryId = 2131297774;
}

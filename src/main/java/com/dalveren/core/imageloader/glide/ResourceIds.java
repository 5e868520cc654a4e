/*
 * Holds one public int constant, RESOURCE_ID, which callers read directly.
 */
package com.dalveren.core.imageloader.glide;

public final class ResourceIds {
    public static final int RESOURCE_ID = 2131297101;
}

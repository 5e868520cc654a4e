/*
 * Holds one styleable attribute id array and the index into it.
 */
package com.dalveren.sz.mediasdk.trim;

public final class TrimStyleable {
    public static final int attrIndex = 0;
    public static final int[] attributeIds = {2130969403};
}

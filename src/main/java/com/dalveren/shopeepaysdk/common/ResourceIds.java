/*
 * Holds two integer resource identifiers, assigned once in a static block and then read as
 * constants.
 */
package com.dalveren.shopeepaysdk.common;

public final class ResourceIds {

    public static final int idPrimary;
    public static final int idSecondary;
    static {
        idPrimary = 2047148122;
        idSecondary = 2047148134;
    }
}

/*
 * Holds two fixed integer layout identifiers, one apart, as compile-time constants.
 */
package com.ixbevo.uicomponent;

public final class LayoutIds {
    public static final int layoutIdA = 2047803403;
    public static final int layoutIdB = 2047803404;
}

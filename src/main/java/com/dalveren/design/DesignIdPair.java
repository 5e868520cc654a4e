/*
 * Exposes two int identifiers through static final fields set when the class initializes.
 */
package com.dalveren.design;

public final class DesignIdPair {

    public static final int firstId;
    public static final int secondId;

    static {
        // Resource identifiers.
        firstId = 2131296985;
        secondId = 2131296986;
    }

}

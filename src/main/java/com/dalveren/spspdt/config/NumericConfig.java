/*
 * Holds the int values 0, 1, 75 and 1600 as compile-time constants, which javac inlines into
 * reading classes, so changing one needs those classes recompiled.
 */
package com.dalveren.spspdt.config;

public final class NumericConfig {

    /**
     * intValue 0
     */
    public static final int constantZero = 0;

    /**
     * intValue 1
     */
    public static final int constantOne = 1;

    /**
     * intValue 75
     */
    public static final int constantSeventyFive = 75;

    /**
     * intValue 1600
     */
    public static final int constantSixteenHundred = 1600;

}

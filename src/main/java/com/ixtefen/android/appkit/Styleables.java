/*
 * Pairs int arrays of identifiers with named int positions into those arrays, all compile-time
 * constants. Each index constant's value is the number its name spells, and blank lines group
 * them. Indices fourteen to sixteen fit only the twenty-six-entry array, since every other array
 * is shorter.
 */
package com.ixtefen.android.appkit;

// Styleable attribute arrays and the indices into them.
public final class Styleables {

    /**
     * Each position names a slot in one of the arrays below, so inserting or removing an array
     * entry would shift what every later index points at.
     */
    public static final int threeIndex = 3;

    public static final int fourIndex = 4;
    public static final int fiveIndex = 5;
    public static final int sixIndex = 6;
    public static final int zeroIndexB = 0;
    public static final int oneIndexD = 1;
    public static final int sevenIndex = 7;
    public static final int eightIndex = 8;

    public static final int zeroIndexH = 0;
    public static final int oneIndexI = 1;
    public static final int twoIndex = 2;

    public static final int threeIndexK = 3;
    public static final int fourIndexL = 4;
    public static final int fiveIndexM = 5;
    public static final int sixIndexN = 6;
    public static final int sevenIndexO = 7;
    public static final int eightIndexP = 8;

    public static final int tenIndex = 10;
    public static final int elevenIndex = 11;
    public static final int twelveIndex = 12;

    public static final int fourteenIndex = 14;
    public static final int fifteenIndex = 15;
    public static final int sixteenIndex = 16;

    public static final int zeroIndexY = 0;
    public static final int oneIndexZ = 1;

    /**
     * A one-entry array, so zero is its only valid position.
     */
    public static final int[] singleAttrIds = {
        2130969136
    };

    /**
     * Entries are in ascending order, and the first equals the constant held in Attrs.
     */
    public static final int[] elevenAttrIds = {
        2130968702,  2130968715,  2130968716,  2130968717,  2130968718,
        2130968719,  2130968720,  2130968721,  2130968722,  2130968723,
        2130968724
    };

    /**
     * Also ascending; the two smaller values come first.
     */
    public static final int[] nineAttrIds = {
        16842948,  16842964,  2130968818,  2130969152,  2130969614,
        2130969690, 2130969825,  2130969895,  2130969896
    };

    /**
     * The longest array, and the only one that positions fourteen to sixteen can reach; entries
     * ascend.
     */
    public static final int[] twentySixAttrIds = {
        16842766,  2130968671,  2130968672,  2130968694,  2130969074,
        2130969088,  2130969116,  2130969117,  2130969123,  2130969124,
        2130969125,  2130969126,  2130969128,  2130969129,  2130969137,
        2130969138,  2130969139,  2130969225,  2130969238,  2130969477,
        2130969658,  2130969709,  2130969780,  2130969783,  2130969799,
        2130970102
    };

    /**
     * Twelve ascending entries, so its valid positions run from zero to eleven.
     */
    public static final int[] twelveAttrIds = {
        2130969118,  2130969119,  2130969120,  2130969121,  2130969122,
        2130969127,  2130969130,  2130969131,  2130969132,  2130969133,
        2130969134,  2130969135
    };
}

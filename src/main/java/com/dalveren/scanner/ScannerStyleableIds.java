/*
 * Groups attribute ID arrays with small integer constants, all assigned in the static initializer.
 */
package com.dalveren.scanner;

public final class ScannerStyleableIds {
    public static final int[] attrArray;
    public static final int[] attrGroupA;
    public static final int[] attrGroupB;
    public static final int optionZero;
    public static final int optionOne;
    public static final int optionTwo;
    public static final int optionSixty;
    public static final int optionSixtyOne;
    public static final int modeZero;
    public static final int modeOne;
    public static final int styleZero;
    public static final int styleOne;
    public static final int styleTwo;
    public static final int styleThree;

    static {
        // The fields are assigned here rather than at their declarations, so they are not
        // compile-time constants. Java therefore does not inline them into other classes; each
        // read goes through this class.
        optionZero = 0;
        optionOne = 1;
        optionTwo = 2;
        optionSixty = 60;
        optionSixtyOne = 61;
        modeZero = 0;
        modeOne = 1;
        styleZero = 0;
        styleOne = 1;
        styleTwo = 2;
        styleThree = 3;
        // attrArray has 62 entries, attrGroupA 2 and attrGroupB 4. The constants 60 and 61 are the
        // last two positions of attrArray.
        attrArray = new int[]{16843038, 2130968649, 2130968652, 2130968745, 2130968746, 2130968747, 2130968748, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130969140, 2130969154};
        attrGroupA = new int[]{2130968868, 2130970117};
        attrGroupB = new int[]{2130969055, 2130969056, 2130969065, 2130969066};
    }
}

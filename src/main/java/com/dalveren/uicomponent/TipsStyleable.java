package com.dalveren.uicomponent;

/**
 * Attribute arrays for obtainStyledAttributes, plus indices into them. An index is a position in
 * one array, not a resource id, and the same index values repeat across arrays.
 */
public final class TipsStyleable {
    public static final int alpha = 12;
    
    public static final int[] borderAttrs = new int[] {
    2047082536, 2047082632
    };
    
    public static final int colorAccent = 5;
    
    public static final int colorBackground = 8;
    
    public static final int colorBorder = 9;
    
    public static final int colorHint = 7;
    
    public static final int colorPrimary = 3;
    
    public static final int colorSecondary = 4;
    
    public static final int colorText = 6;
    
    public static final int colorValue = 0;
    
    public static final int elevation = 11;
    
    public static final int iconLarge = 0;
    
    public static final int iconMedium = 1;
    
    public static final int linkTextAttr = 0;
    
    public static final int[] lineAttrs = new int[] {
    2047082651, 2047082652
    };
    
    public static final int marginTop = 0;
    
    public static final int marginBottom = 1;
    
    public static final int paddingStart = 0;
    
    public static final int paddingEnd = 1;
    
    public static final int radius = 10;
    
    public static final int shadow = 13;
    
    public static final int[] iconAttrs = new int[] {
    2047082548, 2047082649
    };
    
    public static final int[] shapeAttrs = new int[] {
    2047082646
    };
    
    public static final int[] colorAttrs = new int[] {
    2047082560
    };
    
    public static final int styleFilled = 0;
    
    public static final int styleOutlined = 1;
    
    public static final int[] spacingAttrs = new int[] {
    2047082562, 2047082564
    };
    
    public static final int[] sizeAttrs = new int[] {
    2047082583, 2047082584, 2047082585, 2047082586, 2047082587, 2047082588, 2047082589, 2047082590, 2047082591, 2047082592, 2047082593, 2047082594, 2047082595, 2047082596
    };
    
    public static final int[] shadowAttrs = new int[] {
    2047082600, 2047082604, 2047082605, 2047082608, 2047082646, 2047082647
    };
    
    public static final int shapeSquare = 0;
    
    public static final int textAttr = 1;
    
    public static final int textSizeSmall = 0;
    
    public static final int textSizeMedium = 1;
    
    public static final int textSizeLarge = 2;
    
    /**
     * The order of this array fixes the index constants: linkText 0, text 1, title 2, titleShow 3,
     * type 4, typeAction 5, typeColor 6. obtainStyledAttributes expects the ids in ascending
     * order, so inserting an id shifts the indices after it.
     */
    public static final int[] tipsAttrs = new int[] {
    2047082660, 2047082661, 2047082662, 2047082663, 2047082664, 2047082665, 2047082666
    };
    
    public static final int titleAttr = 2;
    
    public static final int titleShowAttr = 3;
    
    public static final int typeActionAttr = 5;
    
    public static final int typeAttr = 4;
    
    public static final int typeColorAttr = 6;
    
    /**
     * These are plain values, not indices. PTips compares typeColor against the literals 0 to 3
     * rather than these constants.
     */
    public static final int typeDefault = 0;
    
    public static final int typeWarning = 1;
    
    public static final int typeSuccess = 2;
    
    public static final int typeInfo = 3;
    
    public static final int typeError = 4;
    
    public static final int typeNeutral = 5;
    
}

/*
 * Holds attribute arrays, positions within those arrays and plain option numbers used to read
 * styled attributes. PTips passes tipsAttrs to obtainStyledAttributes and reads each value at one
 * of the PTips positions defined here.
 */
package com.dalveren.uicomponent;

import com.dalveren.co.R;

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
    
    /**
     * iconSmall and iconMedium are positions in the PButton array, which iconAttrs below also
     * refers to, so they only make sense when reading attributes obtained with iconAttrs.
     */
    public static final int iconSmall = R.styleable.PButton_p_btnType;
    
    public static final int iconMedium = R.styleable.PButton_p_sizeType;
    
    /**
     * Position constants like this are indexes into an attribute array, not attribute ids:
     * ta.getString(linkTextAttr) reads whatever tipsAttrs holds at that position, so each must be
     * used with the array it belongs to.
     */
    public static final int linkTextAttr = R.styleable.PTips_linkText;
    
    public static final int[] lineAttrs = new int[] {
    2047082651, 2047082652
    };
    
    public static final int marginTop = 0;
    
    public static final int marginBottom = 1;
    
    public static final int paddingStart = 0;
    
    public static final int paddingEnd = 1;
    
    public static final int radius = 10;
    
    public static final int shadow = 13;
    
    public static final int[] iconAttrs = R.styleable.PButton;
    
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
    
    public static final int textAttr = R.styleable.PTips_text;
    
    public static final int textSizeSmall = 0;
    
    public static final int textSizeMedium = 1;
    
    public static final int textSizeLarge = 2;
    
    /**
     * The tips and button arrays and their positions come from the R class (their numbers were of
     * another package, which aapt cannot make).
     */
    public static final int[] tipsAttrs = R.styleable.PTips;
    
    public static final int titleAttr = R.styleable.PTips_title;
    
    /**
     * PTips reads this with a default of false, so a tip shows no title unless the attribute or
     * setTitleShow turns it on.
     */
    public static final int titleShowAttr = R.styleable.PTips_titleShow;
    
    public static final int typeActionAttr = R.styleable.PTips_typeAction;
    
    /**
     * PTips reads type, typeColor and typeAction with a default of 0 when the attribute is
     * missing.
     */
    public static final int typeAttr = R.styleable.PTips_type;
    
    public static final int typeColorAttr = R.styleable.PTips_typeColor;
    
    public static final int typeDefault = 0;
    
    public static final int typeWarning = 1;
    
    public static final int typeSuccess = 2;
    
    public static final int typeInfo = 3;
    
    public static final int typeError = 4;
    
    public static final int typeNeutral = 5;
    
}

/*
 * Static tables of int constants and int arrays for the UI components. The literal int constants
 * are positions into arrays, mostly in runs that count up from zero. The literal arrays list fixed
 * integers in ascending order without duplicates. Entries assigned from R.styleable take their
 * values from the generated R class, so they follow the resources when those change, while the
 * literal numbers do not.
 */
package com.ixbevo.uicomponent;

import com.dalveren.co.R;

/**
 * The index constants restart at zero in several runs and many names share a value, so equal
 * values do not mean the same entry. They are inlined into callers at compile time. The button and
 * verification-input entries, which the components read under these names, come from the R class:
 * the arrays' numbers were of another package, which aapt cannot make.
 */
public final class ViewIds {
    /**
     * viewIdA and viewIdB stand outside the run that follows, and viewIdA holds 6, the same value
     * as viewIdJ.
     */
    public static final int viewIdA = 6;
    public static final int viewIdB = 8;
    /**
     * viewIdD through viewIdJ count from 0 to 6, seven consecutive positions.
     */
    public static final int viewIdD = 0;
    public static final int viewIdE = 1;
    public static final int viewIdF = 2;
    public static final int viewIdG = 3;
    public static final int viewIdH = 4;
    public static final int viewIdI = 5;
    public static final int viewIdJ = 6;
    /**
     * By R convention, each PVerificationInput_ value is the position of its attribute within the
     * PVerificationInput array below, so it is only meaningful with that array.
     */
    public static final int PVerificationInput_boxColor = R.styleable.PVerificationInput_boxColor;
    public static final int PVerificationInput_boxInset = R.styleable.PVerificationInput_boxInset;
    public static final int PVerificationInput_boxWidth = R.styleable.PVerificationInput_boxWidth;
    public static final int PVerificationInput_codeLength = R.styleable.PVerificationInput_codeLength;
    public static final int PVerificationInput_cornerRadius = R.styleable.PVerificationInput_cornerRadius;
    public static final int PVerificationInput_focusedTextColor = R.styleable.PVerificationInput_focusedTextColor;
    public static final int PVerificationInput_strokeWidth = R.styleable.PVerificationInput_strokeWidth;
    public static final int PVerificationInput_textColor = R.styleable.PVerificationInput_textColor;
    public static final int PVerificationInput_textSize = R.styleable.PVerificationInput_textSize;
    /**
     * viewIdV through viewIdLowerA0 count from 0 to 5.
     */
    public static final int viewIdV = 0;
    public static final int viewIdW = 1;
    public static final int viewIdX = 2;
    public static final int viewIdY = 3;
    public static final int viewIdZ = 4;
    public static final int viewIdLowerA0 = 5;
    /**
     * Two runs interleave here. Names without a trailing 0 count from 0 to 13 (viewIdLowerB to
     * viewIdLowerO), and names with it count from 6 to 18 (viewIdLowerB0 to viewIdLowerN0).
     * Neighbouring lines are therefore not consecutive positions.
     */
    public static final int viewIdLowerB = 0;
    public static final int viewIdLowerB0 = 6;
    public static final int viewIdLowerC = 1;
    public static final int viewIdLowerC0 = 7;
    public static final int viewIdLowerD = 2;
    public static final int viewIdLowerD0 = 8;
    public static final int viewIdLowerE = 3;
    public static final int viewIdLowerE0 = 9;
    public static final int viewIdLowerF = 4;
    public static final int viewIdLowerF0 = 10;
    public static final int viewIdLowerG = 5;
    public static final int viewIdLowerG0 = 11;
    public static final int viewIdLowerH = 6;
    public static final int viewIdLowerH0 = 12;
    public static final int viewIdLowerI = 7;
    public static final int viewIdLowerI0 = 13;
    public static final int viewIdLowerJ = 8;
    public static final int viewIdLowerJ0 = 14;
    public static final int viewIdLowerK = 9;
    public static final int viewIdLowerK0 = 15;
    public static final int viewIdLowerL = 10;
    public static final int viewIdLowerL0 = 16;
    public static final int viewIdLowerM = 11;
    public static final int viewIdLowerM0 = 17;
    public static final int viewIdLowerN = 12;
    public static final int viewIdLowerN0 = 18;
    public static final int viewIdLowerO = 13;
    /**
     * viewIdLowerP0 and viewIdLowerQ0 are literal 0 and 1 placed between the R-backed
     * p_BaseButton_ indices, so their values are not taken from R.styleable.p_BaseButton.
     */
    public static final int viewIdLowerP0 = 0;
    public static final int p_BaseButton_p_btnText = R.styleable.p_BaseButton_p_btnText;
    public static final int viewIdLowerQ0 = 1;
    public static final int p_BaseButton_p_iconDrawable = R.styleable.p_BaseButton_p_iconDrawable;
    public static final int p_BaseButton_p_sizeType = R.styleable.p_BaseButton_p_sizeType;
    /**
     * viewIdLowerU through viewIdLowerZ count from 0 to 5.
     */
    public static final int viewIdLowerU = 0;
    public static final int viewIdLowerV = 1;
    public static final int viewIdLowerW = 2;
    public static final int viewIdLowerX = 3;
    public static final int viewIdLowerY = 4;
    public static final int viewIdLowerZ = 5;
    /**
     * Fourteen ascending values, every one of which also appears in viewIdsGroupU below.
     */
    public static final int[] viewIdsGroupLowerA = new int[]{
2047082570, 2047082601, 2047082606, 2047082607, 2047082609, 2047082637, 2047082638, 2047082659, 2047082675, 2047082676, 2047082677, 2047082678, 2047082679, 2047082680
};
    public static final int[] p_BaseButton = R.styleable.p_BaseButton;
    public static final int[] viewIdsGroupT = new int[]{
2047082544, 2047082545, 2047082553, 2047082597, 2047082598, 2047082599, 2047082634, 2047082635, 2047082636
};
    public static final int[] viewIdsGroupC = new int[]{
2047082639, 2047082640, 2047082641, 2047082642, 2047082643, 2047082644, 2047082645
};
    public static final int[] PVerificationInput = R.styleable.PVerificationInput;
    /**
     * Nineteen values: the fourteen of viewIdsGroupLowerA plus five others, interleaved in
     * ascending order.
     */
    public static final int[] viewIdsGroupU = new int[]{
2047082555, 2047082570, 2047082573, 2047082574, 2047082575, 2047082601, 2047082603, 2047082606, 2047082607, 2047082609, 2047082637, 2047082638, 2047082659, 2047082675, 2047082676, 2047082677, 2047082678, 2047082679, 2047082680
};
    /**
     * Has only two entries, so any index used with it must be 0 or 1.
     */
    public static final int[] viewIdsGroupLowerO0 = new int[]{
2047082563, 2047082654
};
}

package com.ixbevo.uicomponent;

import com.dalveren.co.R;

/**
 * buttonLayout comes from the R class (the numbers here were of another package, which aapt cannot
 * make); the other values are read by nothing.
 */
public final class TextStyleIds {
    public static final int buttonLayout = R.layout.p_base_button;
    public static final int textStyleIdB = 2047541255;
    public static final int textStyleIdC = 2047541265;
    public static final int textStyleIdD = 2047541277;
}

package com.ixbevo.uicomponent;

import com.dalveren.co.R;

/**
 * Theme attributes of the filled and outlined buttons. The values come from the R class: their
 * numbers were of another package, which aapt cannot make.
 */
public final class ThemeIds {
    public static final int filledButtonBackground = R.attr.filledButtonBackground;
    public static final int outlineButtonBackground = R.attr.outlineButtonBackground;
    public static final int outlineButtonTextColor = R.attr.outlineButtonTextColor;
}

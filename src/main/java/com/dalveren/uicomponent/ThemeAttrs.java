package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Theme attributes of the UI kit's button styles.
 */
public final class ThemeAttrs {
    public static final int pGhostButtonBackground = R.attr.pGhostButtonBackground;
    public static final int pSecondaryButtonBackground = R.attr.pSecondaryButtonBackground;
    public static final int pSecondaryButtonTextColor = R.attr.pSecondaryButtonTextColor;
    public static final int pTertiaryButtonTextColor = R.attr.pTertiaryButtonTextColor;
}

package com.ixbevo.uicomponent;

import com.dalveren.co.R;

/**
 * Text colours of the filled button, enabled and disabled.
 */
public final class ColorIds {
    public static final int filledButtonTextColor = R.color.p_filled_button_text;
    public static final int disabledTextColor = R.color.p_disabled_text;
}

package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Theme attributes of the UI kit's dialog buttons and chips.
 */
public final class Attrs {
    public static final int button_text_color = R.attr.button_text_color;
    public static final int chip_background = R.attr.chip_background;
}

package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Attributes of the chip components and their positions.
 */
public final class Styleables {
    public static final int[] PChip = R.styleable.PChip;
    public static final int PChip_icon_enabled = R.styleable.PChip_icon_enabled;
    public static final int[] PDropdownChip = R.styleable.PDropdownChip;
    public static final int PDropdownChip_expand_extra_height = R.styleable.PDropdownChip_expand_extra_height;
    public static final int PDropdownChip_select_type = R.styleable.PDropdownChip_select_type;
}

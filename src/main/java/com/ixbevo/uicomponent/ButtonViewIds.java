package com.ixbevo.uicomponent;

import com.dalveren.co.R;

/**
 * Ids of the icon and label in the button layout.
 */
public final class ButtonViewIds {
    public static final int icon = R.id.p_button_icon;
    public static final int label = R.id.p_button_label;
}

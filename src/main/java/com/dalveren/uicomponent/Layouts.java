package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Layouts of the UI kit's dialog, dropdown and input.
 */
public final class Layouts {
    public static final int action_dialog = R.layout.action_dialog;
    public static final int dropdown_popup = R.layout.dropdown_popup;
    public static final int p_input_default = R.layout.p_input_default;
    public static final int p_input_alternate = R.layout.p_input_alternate;
}

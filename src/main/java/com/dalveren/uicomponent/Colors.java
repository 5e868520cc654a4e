package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Colours of the UI kit's inputs, chips, dialogs and buttons.
 */
public final class Colors {
    public static final int assistive_plain_text = R.color.assistive_plain_text;
    public static final int assistive_highlight_background = R.color.assistive_highlight_background;
    public static final int assistive_highlight_text = R.color.assistive_highlight_text;
    public static final int assistive_alert_background = R.color.assistive_alert_background;
    public static final int assistive_alert_text = R.color.assistive_alert_text;
    public static final int divider_default = R.color.divider_default;
    public static final int divider_selected = R.color.divider_selected;
    public static final int text_default = R.color.text_default;
    public static final int text_disabled = R.color.text_disabled;
    public static final int pPrimaryButtonTextColor = R.color.p_primary_button_text;
    public static final int pGhostButtonEnabledTextColor = R.color.p_ghost_button_enabled_text;
    public static final int pDisabledTextColor = R.color.p_disabled_text;
    public static final int pButtonRedBackgroundDisabled = R.color.p_button_red_background_disabled;
}

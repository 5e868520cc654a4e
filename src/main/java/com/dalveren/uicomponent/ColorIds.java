package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Colours of the tips component.
 */
public final class ColorIds {
    public static final int tipsDefaultBackground = R.color.tips_default_background;
    public static final int tipsDefaultText = R.color.tips_default_text;
    public static final int tipsSecondaryText = R.color.tips_secondary_text;
    public static final int tipsErrorBackground = R.color.tips_error_background;
    public static final int tipsErrorTitle = R.color.tips_error_title;
    public static final int tipsWarningBackground = R.color.tips_warning_background;
    public static final int tipsWarningTitle = R.color.tips_warning_title;
    public static final int tipsInfoBackground = R.color.tips_info_background;
    public static final int tipsInfoText = R.color.tips_info_text;
    public static final int tipsLinkText = R.color.tips_link_text;
}

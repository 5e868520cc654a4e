package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Icons of the tips component and the toast helper.
 */
public final class DrawableIds {
    public static final int tipsIcon = R.drawable.tips_icon;
    public static final int tipsWarningIcon = R.drawable.tips_warning_icon;
    public static final int tipsInfoIcon = R.drawable.tips_info_icon;
    public static final int tipsActionArrow = R.drawable.tips_action_arrow;
    public static final int tipsActionClose = R.drawable.tips_action_close;
    public static final int toastIcon = R.drawable.toast_icon;
    public static final int toastAltIcon = R.drawable.toast_alt_icon;
}

package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Ids of the views in the tips and toast layouts.
 */
public final class ViewIds {
    public static final int tipsContainer = R.id.tips_container;
    public static final int tipsLeadIcon = R.id.tips_lead_icon;
    public static final int tipsTrailIcon = R.id.tips_trail_icon;
    public static final int tipsTitle = R.id.tips_title;
    public static final int tipsText = R.id.tips_text;
    public static final int tipsActionIcon = R.id.tips_action_icon;
    public static final int toastIcon = R.id.toast_icon;
    public static final int toastText = R.id.toast_text;
}

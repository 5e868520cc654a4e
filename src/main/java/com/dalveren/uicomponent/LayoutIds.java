package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Layouts of the tips component and the toast helper.
 */
public final class LayoutIds {
    public static final int tips = R.layout.p_tips;
    public static final int toast = R.layout.p_toast;
}

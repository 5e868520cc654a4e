package com.dalveren.sz.drc;

import com.dalveren.co.R;

/**
 * The action sheet's dialog theme.
 */
public final class StyleRes {
    public static final int actionSheetTheme = R.style.DrcActionSheetDialog;

    private StyleRes() {
    }
}

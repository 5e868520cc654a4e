package com.dalveren.shopeepaysdk.livenesscheck;

import com.dalveren.shopeepaysdk.auth.R;

/**
 * Colours of the liveness check (R.color).
 */
public final class ColorRes {

    public static final int colorDefault = R.color.spay_lc_color_default;
    public static final int colorStep0 = R.color.spay_lc_color_step0;
    public static final int colorStep1 = R.color.spay_lc_color_step1;
    public static final int colorStep2 = R.color.spay_lc_color_step2;
    public static final int colorStep3 = R.color.spay_lc_color_step3;
    public static final int colorSupported = R.color.spay_lc_color_supported;
    public static final int colorUnsupported = R.color.spay_lc_color_unsupported;

    private ColorRes() {
    }
}

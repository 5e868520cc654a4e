package com.ixbevo.uicomponent;

import com.dalveren.co.R;

/**
 * Colours of the verification input. The values come from the R class: their numbers were of another
 * package, which aapt cannot make.
 */
public final class PayColors {
    public static final int otp_background_tint = R.color.otp_background_tint;
    public static final int otp_box = R.color.otp_box;
    public static final int otp_focused_text = R.color.otp_focused_text;
    public static final int otp_text = R.color.otp_text;
}

package com.dalveren.design.common;

import com.dalveren.co.R;

/**
 * Attribute arrays of the design widgets and the positions of their entries, as aapt makes them.
 */
public final class StyleableAttrs {
    public static final int[] CustomRobotoEditText = R.styleable.CustomRobotoEditText;
    public static final int underlineHeight = R.styleable.CustomRobotoEditText_underlineHeight;
    public static final int errorUnderlineHeight = R.styleable.CustomRobotoEditText_errorUnderlineHeight;
    public static final int underlineColor = R.styleable.CustomRobotoEditText_underlineColor;
    public static final int errorUnderlineColor = R.styleable.CustomRobotoEditText_errorUnderlineColor;
    public static final int errorTextSize = R.styleable.CustomRobotoEditText_errorTextSize;
    public static final int errorTopMargin = R.styleable.CustomRobotoEditText_errorTopMargin;
    public static final int errorTextColor = R.styleable.CustomRobotoEditText_errorTextColor;
    public static final int textSize = R.styleable.CustomRobotoEditText_textSize;
    public static final int textColor = R.styleable.CustomRobotoEditText_textColor;
    public static final int startIcon = R.styleable.CustomRobotoEditText_startIcon;
    public static final int drawablePadding = R.styleable.CustomRobotoEditText_drawablePadding;
    public static final int hint = R.styleable.CustomRobotoEditText_hint;
    public static final int hintColor = R.styleable.CustomRobotoEditText_hintColor;
    public static final int inputType = R.styleable.CustomRobotoEditText_inputType;
    public static final int height = R.styleable.CustomRobotoEditText_height;
    public static final int paddingStart = R.styleable.CustomRobotoEditText_paddingStart;
    public static final int maxLength = R.styleable.CustomRobotoEditText_maxLength;
    public static final int textAlignment = R.styleable.CustomRobotoEditText_textAlignment;
    public static final int textDirection = R.styleable.CustomRobotoEditText_textDirection;
    public static final int fontStyle = R.styleable.CustomRobotoEditText_fontStyle;
    public static final int fontFamily = R.styleable.CustomRobotoEditText_fontFamily;
    public static final int font = R.styleable.CustomRobotoEditText_font;
    public static final int clearIcon = R.styleable.CustomRobotoEditText_clearIcon;
    public static final int eyeHideIcon = R.styleable.CustomRobotoEditText_eyeHideIcon;
    public static final int eyeShowIcon = R.styleable.CustomRobotoEditText_eyeShowIcon;
    public static final int iconHeight = R.styleable.CustomRobotoEditText_iconHeight;
    public static final int iconWidth = R.styleable.CustomRobotoEditText_iconWidth;
    public static final int iconMargin = R.styleable.CustomRobotoEditText_iconMargin;
    public static final int showForgot = R.styleable.CustomRobotoEditText_showForgot;
    public static final int dividerColor = R.styleable.CustomRobotoEditText_dividerColor;
    public static final int dividerWidth = R.styleable.CustomRobotoEditText_dividerWidth;
    public static final int dividerMarginTop = R.styleable.CustomRobotoEditText_dividerMarginTop;
    public static final int dividerMarginHorizontal = R.styleable.CustomRobotoEditText_dividerMarginHorizontal;
    public static final int forgotText = R.styleable.CustomRobotoEditText_forgotText;
    public static final int forgotTextColor = R.styleable.CustomRobotoEditText_forgotTextColor;
    public static final int forgotTextSize = R.styleable.CustomRobotoEditText_forgotTextSize;

    public static final int[] OTPRobotoEditText = R.styleable.OTPRobotoEditText;
    public static final int OTPRobotoEditText_lineErrorColor = R.styleable.OTPRobotoEditText_lineErrorColor;
    public static final int OTPRobotoEditText_lineFocusedColor = R.styleable.OTPRobotoEditText_lineFocusedColor;
    public static final int OTPRobotoEditText_lineNormalColor = R.styleable.OTPRobotoEditText_lineNormalColor;
    public static final int OTPRobotoEditText_lineRatio = R.styleable.OTPRobotoEditText_lineRatio;
    public static final int OTPRobotoEditText_lineWidth = R.styleable.OTPRobotoEditText_lineWidth;
    public static final int OTPRobotoEditText_maxLength = R.styleable.OTPRobotoEditText_maxLength;
    public static final int OTPRobotoEditText_textColor = R.styleable.OTPRobotoEditText_textColor;
}

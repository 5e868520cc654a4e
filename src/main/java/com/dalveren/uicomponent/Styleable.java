package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Attributes of the input component and their positions.
 */
public final class Styleable {
    public static final int[] PInput = R.styleable.PInput;
    public static final int PInput_assistiveText = R.styleable.PInput_assistiveText;
    public static final int PInput_assistiveType = R.styleable.PInput_assistiveType;
    public static final int PInput_bordered = R.styleable.PInput_bordered;
    public static final int PInput_characterCounterVisible = R.styleable.PInput_characterCounterVisible;
    public static final int PInput_hint = R.styleable.PInput_hint;
    public static final int PInput_inputType = R.styleable.PInput_inputType;
    public static final int PInput_layoutType = R.styleable.PInput_layoutType;
    public static final int PInput_leadingIcon = R.styleable.PInput_leadingIcon;
    public static final int PInput_leadingIconVisible = R.styleable.PInput_leadingIconVisible;
    public static final int PInput_maxLength = R.styleable.PInput_maxLength;
    public static final int PInput_style = R.styleable.PInput_pInputStyle;
    public static final int PInput_title = R.styleable.PInput_title;
    public static final int PInput_titleVisible = R.styleable.PInput_titleVisible;
    public static final int PInput_trailingIconVisible = R.styleable.PInput_trailingIconVisible;
}

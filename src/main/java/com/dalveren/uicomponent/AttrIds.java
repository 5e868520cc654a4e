package com.dalveren.uicomponent;

import com.dalveren.co.R;

/**
 * Theme attribute of the UI kit's accent colour.
 */
public final class AttrIds {
    public static final int themeColor = R.attr.themeColor;
}

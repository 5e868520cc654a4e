package com.dalveren.uicomponent;

import com.dalveren.co.R;

public final class ThemeIds {
    /**
     * The UI kit's theme (its number was of another package, which aapt cannot make).
     */
    public static final int attrId = R.style.UIComponentTheme;
    
}

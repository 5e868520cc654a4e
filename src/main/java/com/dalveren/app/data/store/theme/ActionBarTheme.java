package com.dalveren.app.data.store.theme;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

/** The look of the home action bar: its style (0 standard) and the background picture of the full style. */
public class ActionBarTheme {
    @SerializedName("theme_type")
    public int themeType;

    @SerializedName("full_standard_bg_url")
    public String fullStandardBgUrl;

    public ActionBarTheme() {
    }

    /**
     * A skin's bar (the home search bar's "mobile_top_nav_bar"): its picture, the standard one or
     * else the other one given, and its icon colour. White icons over the picture are style 1; any
     * other colour, or a name such as "default", keeps the standard style 0.
     */
    public ActionBarTheme(String standardBgUrl, String otherBgUrl, String iconColor) {
        fullStandardBgUrl = standardBgUrl.isEmpty() ? otherBgUrl : standardBgUrl;
        themeType = isWhite(iconColor) ? 1 : 0;
    }

    private static boolean isWhite(String color) {
        try {
            return Color.parseColor(color) == Color.WHITE;
        } catch (RuntimeException notAColour) {
            return false;
        }
    }

    public int getThemeType() {
        return themeType;
    }

    public String getFullStandardBgUrl() {
        return fullStandardBgUrl;
    }
}

package com.dalveren.app.data.store.theme;

import com.google.gson.annotations.SerializedName;

/** The look of the home action bar: its style (0 standard) and the background picture of the full style. */
public class ActionBarTheme {
    @SerializedName("theme_type")
    public int themeType;

    @SerializedName("full_standard_bg_url")
    public String fullStandardBgUrl;

    public int getThemeType() {
        return themeType;
    }

    public String getFullStandardBgUrl() {
        return fullStandardBgUrl;
    }
}

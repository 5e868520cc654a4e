package com.dalveren.app.util;

import android.text.TextUtils;

import com.dalveren.app.util.redirect.RedirectHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dagger.Lazy;

/**
 * The navigation helper the settings, web and forbidden-zone screens are handed: the app's
 * navigator with the redirect helper, made on first use. The web bridges open app paths through it.
 */
public class AppUtilHelper {
    private final Navigator navigator;
    private final Lazy<RedirectHelper> redirectHelper;

    public AppUtilHelper(Navigator navigator, Lazy<RedirectHelper> redirectHelper) {
        this.navigator = navigator;
        this.redirectHelper = redirectHelper;
    }

    /**
     * Opens an app path with its parameters (JSON object text; none when empty). With
     * {@code popSelf} the new screen takes the calling screen's place.
     */
    public void navigate(String path, String params, boolean popSelf) {
        JsonObject data = TextUtils.isEmpty(params) ? null : JsonParser.parseString(params).getAsJsonObject();
        navigator.navigate(path, data, popSelf);
    }
}

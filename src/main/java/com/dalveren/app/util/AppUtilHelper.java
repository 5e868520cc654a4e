package com.dalveren.app.util;

import com.dalveren.app.util.redirect.RedirectHelper;

import dagger.Lazy;

/**
 * The navigation helper the settings, web and forbidden-zone screens are handed: the app's
 * navigator with the redirect helper, made on first use. No caller asks anything of it yet.
 */
public class AppUtilHelper {
    private final Navigator navigator;
    private final Lazy<RedirectHelper> redirectHelper;

    public AppUtilHelper(Navigator navigator, Lazy<RedirectHelper> redirectHelper) {
        this.navigator = navigator;
        this.redirectHelper = redirectHelper;
    }
}

package com.dalveren.bke.lib.compactmodule.util;

import android.app.Activity;

import com.dalveren.bke.lib.compactmodule.router.LiteRouter;

/** The help entry of the SDK screens' menus. */
public final class MenuUtils {

    /** The bank's help centre, the page the facial verification screen also opens (with its topic). */
    public static final String HELP_CENTER_URL = "https://www.bank.example/help-center";

    private MenuUtils() {
    }

    public static String getDefaultUrl() {
        return HELP_CENTER_URL;
    }

    /** Opens the help centre page through the SDK's router (web pages go to the web container). */
    public static void jumpToHelpCenter(Activity activity, String url) {
        LiteRouter.get().build(url).push(activity);
    }
}

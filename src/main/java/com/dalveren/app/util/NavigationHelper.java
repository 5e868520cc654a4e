package com.dalveren.app.util;

import android.app.Activity;

/**
 * Opens feature pages by their route name ("ShopeeFeedsCreatePost" …) through the route table, and
 * hands web links over to the browser.
 */
public class NavigationHelper {

    /** Opens the native route of that name from the given screen. */
    public static void dispatchRoute(Activity activity, String route) {
        new Navigator(activity).navigate(route);
    }

    /** Hands the web link over to the browser (or the app that handles it). */
    public static void openTransfer(Activity activity, String url) {
        ChatFormatter.openUrl(activity, url);
    }
}

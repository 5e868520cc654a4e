package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;

/**
 * Where an SDK plug-in navigates to: an app path in the navigator's form ("n/ROUTE" for a native
 * route, "rn/..." for a React Native page, an http(s) URL for a web page, or a full path as given)
 * or an activity class.
 */
public class NavigationPath {

    private final String path;
    private final Class<? extends Activity> activity;

    private NavigationPath(String path, Class<? extends Activity> activity) {
        this.path = path;
        this.activity = activity;
    }

    /** A full app path, used as given. */
    public static NavigationPath fromPath(String path) {
        return new NavigationPath(path, null);
    }

    /** A full app path, used as given. */
    public static NavigationPath parse(String path) {
        return fromPath(path);
    }

    /** A full app path, used as given. */
    public static NavigationPath create(String path) {
        return fromPath(path);
    }

    /** A native screen by its route name. */
    public static NavigationPath fromRoute(String route) {
        return new NavigationPath("n/" + route, null);
    }

    /** A React Native page by its bundle path. */
    public static NavigationPath fromRnPath(String rnPath) {
        return new NavigationPath("rn/" + rnPath, null);
    }

    /** A React Native page by its page name. */
    public static NavigationPath fromRnPage(String page) {
        return fromRnPath(page);
    }

    /** A web page. */
    public static NavigationPath fromWebUrl(String url) {
        return new NavigationPath(url, null);
    }

    /** A page given by its URL (web or app link). */
    public static NavigationPath fromUrl(String url) {
        return new NavigationPath(url, null);
    }

    public static NavigationPath fromActivity(Class<? extends Activity> activity) {
        return new NavigationPath(null, activity);
    }

    public String getPath() {
        return path;
    }

    public Class<? extends Activity> getActivity() {
        return activity;
    }

    /** The same target in the app navigator's form. */
    public com.dalveren.navigator.NavigationPath toNavigationPath() {
        return activity != null
                ? com.dalveren.navigator.NavigationPath.ofActivity(activity)
                : com.dalveren.navigator.NavigationPath.ofPath(path);
    }
}

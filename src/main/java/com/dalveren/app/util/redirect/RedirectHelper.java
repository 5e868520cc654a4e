package com.dalveren.app.util.redirect;

import com.dalveren.app.util.Navigator;

/**
 * The screens' redirect helper: the graphs make one over the app's navigator and the route
 * navigator and hand it to the React navigator module's helper. No caller asks anything of it yet.
 */
public class RedirectHelper {
    private final Navigator appNavigator;
    private final com.dalveren.navigator.Navigator navigator;

    public RedirectHelper(Navigator appNavigator, com.dalveren.navigator.Navigator navigator) {
        this.appNavigator = appNavigator;
        this.navigator = navigator;
    }
}

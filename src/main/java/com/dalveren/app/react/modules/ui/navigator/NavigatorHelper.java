package com.dalveren.app.react.modules.ui.navigator;

import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.redirect.RedirectHelper;

import dagger.Lazy;

/**
 * The navigator module's state for one React screen: the app's navigator, the redirect helper and
 * the session manager, each made on first use (the screen's component fills them).
 */
public class NavigatorHelper extends ReactBaseHelper {

    Lazy<RedirectHelper> redirectHelper;
    Lazy<AppSessionManager> sessionManager;
    Lazy<Navigator> navigator;
}

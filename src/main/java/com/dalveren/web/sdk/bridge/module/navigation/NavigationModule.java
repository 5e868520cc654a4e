package com.dalveren.web.sdk.bridge.module.navigation;

import android.content.Context;

/**
 * The popWebView module under the name pop-up web screens use; it is a {@link PopWebViewModule}.
 */
public abstract class NavigationModule extends PopWebViewModule {

    public NavigationModule(Context context) {
        super(context);
    }
}

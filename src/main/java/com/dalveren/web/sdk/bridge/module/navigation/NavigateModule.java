package com.dalveren.web.sdk.bridge.module.navigation;

import android.content.Context;

/**
 * The navigate module under the name feature plug-ins use; it is a {@link BaseNavigateModule}.
 */
public abstract class NavigateModule extends BaseNavigateModule {

    public NavigateModule(Context context) {
        super(context);
    }
}

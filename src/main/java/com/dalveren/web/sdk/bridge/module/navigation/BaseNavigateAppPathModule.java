package com.dalveren.web.sdk.bridge.module.navigation;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateAppPathRequest;

/**
 * The page's navigateAppPath call: opens a native app path. The app supplies what the call does; the page gets no answer payload.
 */
public abstract class BaseNavigateAppPathModule extends BridgeModule<NavigateAppPathRequest, Void> {

    public BaseNavigateAppPathModule(Context context) {
        super(context, NavigateAppPathRequest.class, Void.class);
    }

    @Override
    public String getModuleName() {
        return "navigateAppPath";
    }
}

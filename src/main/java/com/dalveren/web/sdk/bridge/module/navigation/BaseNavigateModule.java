package com.dalveren.web.sdk.bridge.module.navigation;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest;

/**
 * The page's navigate call: opens a new web screen. The app supplies what the call does; the page gets no answer payload.
 */
public abstract class BaseNavigateModule extends BridgeModule<NavigateRequest, Void> {

    public BaseNavigateModule(Context context) {
        super(context, NavigateRequest.class, Void.class);
    }

    @Override
    public String getModuleName() {
        return "navigate";
    }
}

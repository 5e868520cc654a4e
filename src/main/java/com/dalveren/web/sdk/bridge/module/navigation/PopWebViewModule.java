package com.dalveren.web.sdk.bridge.module.navigation;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest;

/**
 * The page's popWebView call: closes web screens and hands data back to the screen below. The app supplies what the call does; the page gets no answer payload.
 */
public abstract class PopWebViewModule extends BridgeModule<PopWebViewRequest, Void> {

    public PopWebViewModule(Context context) {
        super(context, PopWebViewRequest.class, Void.class);
    }

    @Override
    public String getModuleName() {
        return "popWebView";
    }
}

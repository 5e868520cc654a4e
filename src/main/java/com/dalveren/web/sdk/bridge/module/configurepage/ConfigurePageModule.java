/*
 * Abstract bridge module named "configurePage" that receives ConfigurePageRequest values and sends
 * no response body. Subclasses supply the onBridgeCalled handling.
 */
package com.dalveren.web.sdk.bridge.module.configurepage;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

public abstract class ConfigurePageModule extends BridgeModule<ConfigurePageRequest,Void> {

    public ConfigurePageModule(Context context) {
        // Void.class matches the Void response type argument.
        super(context, ConfigurePageRequest.class, Void.class);
    }

    @Override
    public String getModuleName() {
        return "configurePage";
    }
}

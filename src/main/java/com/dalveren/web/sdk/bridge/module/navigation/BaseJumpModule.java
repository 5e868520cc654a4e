package com.dalveren.web.sdk.bridge.module.navigation;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.protocol.navigation.JumpRequest;

/**
 * The page's jump call: jumps to an app path in the main screen. The app supplies what the call does; the page gets no answer payload.
 */
public abstract class BaseJumpModule extends BridgeModule<JumpRequest, Void> {

    public BaseJumpModule(Context context) {
        super(context, JumpRequest.class, Void.class);
    }

    @Override
    public String getModuleName() {
        return "jump";
    }
}

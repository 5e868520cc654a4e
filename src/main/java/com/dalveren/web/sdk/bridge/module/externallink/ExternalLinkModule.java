/*
 * Bridge module named "openExternalLink" that takes an OpenExternalLinkRequest and answers with a
 * StatusResponse through the base class's promise handling.
 */
package com.dalveren.web.sdk.bridge.module.externallink;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse;
import com.dalveren.web.sdk.bridge.protocol.externallink.OpenExternalLinkRequest;

public class ExternalLinkModule extends BridgeModule<OpenExternalLinkRequest,StatusResponse>{

    public ExternalLinkModule(Context context) {
        // BridgeModule stores these class tokens and returns them from getRequestClass and
        // getResponseClass, so they must match the type arguments.
        super(context, OpenExternalLinkRequest.class, StatusResponse.class);
    }

    @Override
    public String getModuleName() {
        return "openExternalLink";
    }

    @Override
    protected void onBridgeCalled(OpenExternalLinkRequest request) {
        throw new AbstractMethodError();
    }

}

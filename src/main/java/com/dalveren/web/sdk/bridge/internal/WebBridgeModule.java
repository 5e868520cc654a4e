package com.dalveren.web.sdk.bridge.internal;

import android.content.Context;

/**
 * The name that feature plug-ins use for a web-bridge module; it works as a {@link BridgeModule}.
 */
public abstract class WebBridgeModule<Request, Response> extends BridgeModule<Request, Response> {

    public WebBridgeModule(Context context, Class<Request> requestClass, Class<Response> responseClass) {
        super(context, requestClass, responseClass);
    }
}

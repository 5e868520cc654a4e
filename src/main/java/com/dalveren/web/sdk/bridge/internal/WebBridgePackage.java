package com.dalveren.web.sdk.bridge.internal;

import java.util.List;

/**
 * The set of web-bridge modules of a feature plug-in, handed to the page's bridge like any
 * {@link WebBridgeProvider}.
 */
public abstract class WebBridgePackage implements WebBridgeProvider {

    @Override
    public abstract List<? extends WebBridgeModule<?, ?>> getModules();
}

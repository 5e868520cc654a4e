package com.dalveren.web.sdk.bridge.internal;

import java.util.List;

/**
 * A set of web-bridge modules that an add-on hands to the page's bridge. Each module answers the
 * JavaScript calls made under its module name.
 */
public interface WebBridgeProvider {

    List<? extends BridgeModule<?, ?>> getModules();
}

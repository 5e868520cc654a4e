package com.dalveren.react.sdk.view.protocol;

import com.facebook.react.bridge.WritableMap;

/**
 * A result a native view sends to JavaScript with an event, as a React map.
 */
public interface WritableResult {

    WritableMap getWritableMap();
}

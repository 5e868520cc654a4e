package com.dalveren.app.manager;

import com.dalveren.addon.databridge.proto.BridgeResult;
import com.dalveren.addon.databridge.proto.TextTransformRequest;

/**
 * The app's text transformer for the data-bridge add-on: the user graph's data-bridge provider
 * hands each {@code transformText} request (a text and a method number) to it. The graphs make one
 * per request. No transformation method is named anywhere in the program, so each request is
 * answered as a failure that names its method.
 */
public class DataBridgeTransformer {

    public static final int ERROR_UNSUPPORTED_METHOD = 2;

    public BridgeResult transform(TextTransformRequest request) {
        return new BridgeResult.Failure(ERROR_UNSUPPORTED_METHOD, "unsupported method " + request.getMethod());
    }
}

package com.dalveren.web.sdk.bridge.protocol.loading;

import com.dalveren.navigator.JsonModel;

/**
 * Removes the loading overlay; it carries no fields.
 */
public class HideLoadingRequest extends JsonModel {

    public HideLoadingRequest() {
    }
}

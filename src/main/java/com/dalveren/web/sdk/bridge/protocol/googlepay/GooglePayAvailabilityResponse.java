package com.dalveren.web.sdk.bridge.protocol.googlepay;

import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.JsonModel;

/**
 * Whether Google Pay can be used for the page's payment methods.
 */
public class GooglePayAvailabilityResponse extends JsonModel {

    @SerializedName("isReadyToPay")
    private final boolean isReadyToPay;

    public GooglePayAvailabilityResponse(boolean isReadyToPay) {
        this.isReadyToPay = isReadyToPay;
    }
}

package com.dalveren.web.sdk.bridge.protocol.googlepay;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.PaymentData;
import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.JsonModel;

/**
 * The outcome of a Google Pay payment sheet: the payment data JSON on success, otherwise why not
 * (cancelled, an error status, or a result without the expected data).
 */
public class GooglePayRequestPaymentResponse extends JsonModel {

    public static final String SUCCESS = "success";
    public static final String CANCELLED = "cancelled";
    public static final String ERROR = "error";
    public static final String DATA_NULL = "dataNull";
    public static final String STATUS_NULL = "statusNull";

    @SerializedName("result")
    private final String result;

    @SerializedName("paymentData")
    private final String paymentData;

    @SerializedName("statusCode")
    private final Integer statusCode;

    @SerializedName("statusMessage")
    private final String statusMessage;

    private GooglePayRequestPaymentResponse(String result, String paymentData, Integer statusCode, String statusMessage) {
        this.result = result;
        this.paymentData = paymentData;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public static GooglePayRequestPaymentResponse success(PaymentData data) {
        return new GooglePayRequestPaymentResponse(SUCCESS, data.toJson(), null, null);
    }

    public static GooglePayRequestPaymentResponse cancelled() {
        return new GooglePayRequestPaymentResponse(CANCELLED, null, null, null);
    }

    public static GooglePayRequestPaymentResponse error(Status status) {
        return new GooglePayRequestPaymentResponse(ERROR, null, status.getStatusCode(), status.getStatusMessage());
    }

    public static GooglePayRequestPaymentResponse dataNull() {
        return new GooglePayRequestPaymentResponse(DATA_NULL, null, null, null);
    }

    public static GooglePayRequestPaymentResponse statusNull() {
        return new GooglePayRequestPaymentResponse(STATUS_NULL, null, null, null);
    }
}

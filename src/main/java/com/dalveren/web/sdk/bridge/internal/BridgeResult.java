/*
 * Builds the JSON result sent back to a page, made of an error code, a data object and an error
 * message. The factories use 0 for success and 1 for a generic failure, and errorWithCode allows
 * any other code. Results without data share one empty JsonModel instance.
 */
package com.dalveren.web.sdk.bridge.internal;

import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.JsonModel;

public class BridgeResult<T extends JsonModel> extends JsonModel {

    @SerializedName("error")
    private final int error;

    @SerializedName("data")
    private final JsonModel data;

    @SerializedName("errorMessage")
    private final String errorMessage;

    private BridgeResult(int error, JsonModel data, String errorMessage) {
        this.error = error;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public static <T extends JsonModel> BridgeResult<T> failure() {
        return new BridgeResult<>( 1, emptyData, "" );
    }

    public static <T extends JsonModel> BridgeResult<T> errorWithCode(int error, String errorMessage) {
        return new BridgeResult<>( error, emptyData, errorMessage);
    }

    public static <T extends JsonModel> BridgeResult<T> failureWithMessage(String errorMessage) {
        return new BridgeResult<>( 1, emptyData, errorMessage );
    }

    public static <T extends JsonModel> BridgeResult<T> success() {
        return new BridgeResult<>( 0, emptyData, "" );
    }

    /**
     * The given object is stored as it is, so passing null leaves data null.
     */
    public static <T extends JsonModel> BridgeResult<T> successWithData(T data) {
        return new BridgeResult<>( 0, data, "" );
    }


    /**
     * This shared anonymous JsonModel has no fields and fills data in failure, errorWithCode,
     * failureWithMessage and success, so none of those leave data null.
     */
    private static final JsonModel emptyData = new JsonModel() {
    };
}

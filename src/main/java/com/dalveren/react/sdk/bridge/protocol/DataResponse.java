package com.dalveren.react.sdk.bridge.protocol;

import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.JsonModel;

/**
 * The answer of a React Native module call: error 0 with optional data on success, otherwise an
 * error code (1 unless given) and a message. It is sent to JavaScript as JSON.
 */
public class DataResponse<T> extends JsonModel {

    public static final int SUCCESS = 0;
    public static final int ERROR_GENERIC = 1;

    @SerializedName("error")
    private final int error;

    @SerializedName("errorMessage")
    private final String errorMessage;

    @SerializedName("data")
    private final T data;

    public DataResponse(int error, String errorMessage, T data) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }

    public static <T> DataResponse<T> success() {
        return new DataResponse<>(SUCCESS, null, null);
    }

    public static <T> DataResponse<T> success(T data) {
        return new DataResponse<>(SUCCESS, null, data);
    }

    public static <T> DataResponse<T> error() {
        return new DataResponse<>(ERROR_GENERIC, "", null);
    }

    public static <T> DataResponse<T> error(String message) {
        return new DataResponse<>(ERROR_GENERIC, message, null);
    }

    public static <T> DataResponse<T> error(int code, String message) {
        return new DataResponse<>(code, message, null);
    }

    /** An error that still carries data, e.g. the partial result of the call. */
    public static <T> DataResponse<T> error(int code, T data) {
        return new DataResponse<>(code, "", data);
    }

    /** The response as JSON, the form in which it is emitted to JavaScript. */
    @Override
    public String toString() {
        return toJson();
    }
}

package com.dalveren.addon.common;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of an add-on bridge call: error 0 with optional data on success, otherwise an error
 * code and a message. It is sent to JavaScript as JSON. DataResponse is another name for it.
 */
public class DataResponse2<T> {

    public static final int SUCCESS = 0;
    public static final int ERROR_GENERIC = 1;
    public static final int ERROR_REACT_TAG_MISMATCH = 2;
    public static final int ERROR_UNAVAILABLE = 3;
    public static final int ERROR_PARAM = 4;

    @SerializedName("error")
    private final int error;

    @SerializedName("errorMessage")
    private final String errorMessage;

    @SerializedName("data")
    private final T data;

    public DataResponse2(int error, String errorMessage, T data) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public int getError() {
        return error;
    }

    /** The error code under the name the dynamic-features bridges read. */
    public int getErrorCode() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return error == SUCCESS;
    }

    public static <T> DataResponse2<T> success() {
        return new DataResponse2<>(SUCCESS, null, null);
    }

    public static <T> DataResponse2<T> success(T data) {
        return new DataResponse2<>(SUCCESS, null, data);
    }

    public static <T> DataResponse2<T> successWithData(T data) {
        return success(data);
    }

    public static <T> DataResponse2<T> of(T data) {
        return success(data);
    }

    /** A success that carries no data. */
    public static <T> DataResponse2<T> empty() {
        return success();
    }

    public static <T> DataResponse2<T> error() {
        return new DataResponse2<>(ERROR_GENERIC, "", null);
    }

    public static <T> DataResponse2<T> error(String message) {
        return new DataResponse2<>(ERROR_GENERIC, message, null);
    }

    public static <T> DataResponse2<T> error(int code, String message) {
        return new DataResponse2<>(code, message, null);
    }

    public static <T> DataResponse2<T> errorWithMessage(String message) {
        return error(message);
    }

    public static <T> DataResponse2<T> errorWithCode(int code, String message) {
        return error(code, message);
    }

    public static <T> DataResponse2<T> failure() {
        return error();
    }

    public static <T> DataResponse2<T> failure(String message) {
        return error(message);
    }

    public static <T> DataResponse2<T> genericError() {
        return error();
    }

    /** The request could not be read. */
    public static <T> DataResponse2<T> paramError() {
        return new DataResponse2<>(ERROR_PARAM, "Invalid parameters", null);
    }

    public static <T> DataResponse2<T> reactTagMismatch() {
        return new DataResponse2<>(ERROR_REACT_TAG_MISMATCH, "reactTag does not match the current view", null);
    }

    public static <T> DataResponse2<T> unavailable() {
        return new DataResponse2<>(ERROR_UNAVAILABLE, "Feature is not available", null);
    }

    /**
     * Code 0 is a success; any other code is an error with the given message.
     */
    public static <T> DataResponse2<T> fromCode(int code, String message) {
        return code == SUCCESS ? DataResponse2.<T>success() : DataResponse2.<T>error(code, message);
    }
}

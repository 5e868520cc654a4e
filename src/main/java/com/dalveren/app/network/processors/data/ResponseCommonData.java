package com.dalveren.app.network.processors.data;

import com.dalveren.protocol.action.ResponseCommon;

/**
 * The outcome of a TCP request as the processors post it on the event bus: the error code, the
 * server's message and the whole response. Screens read these under several names (code /
 * errorCode, message / errorMessage / errorMsg, response / responseCommon); each pair holds the
 * same value.
 */
public class ResponseCommonData {
    public final int errorCode;
    public final int code;
    public final String errorMessage;
    public final String errorMsg;
    public final String message;
    public final ResponseCommon responseCommon;
    public final ResponseCommon response;

    public ResponseCommonData(int errorCode, String errorMessage, ResponseCommon response) {
        this.errorCode = errorCode;
        this.code = errorCode;
        this.errorMessage = errorMessage;
        this.errorMsg = errorMessage;
        this.message = errorMessage;
        this.responseCommon = response;
        this.response = response;
    }

    public ResponseCommonData(Integer errorCode, String errorMessage, ResponseCommon response) {
        this(errorCode == null ? 0 : errorCode, errorMessage, response);
    }
}

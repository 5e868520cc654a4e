package com.dalveren.user.externalaccount.line;

import java.io.Serializable;

/**
 * Login outcome, read through getErrorCode and getResultCode; a successful login also carries the
 * account's tokens and display name ({@link #getAuthData()}), which the sign-in screens receive.
 */
public final class LineLoginResult implements Serializable
{

    private final ErrorCode errorCode;
    private final int resultCode;
    private final LineAuthData authData;

    public LineLoginResult(ErrorCode errorCode, int resultCode, LineAuthData authData)
    {
        this.errorCode = errorCode;
        this.resultCode = resultCode;
        this.authData = authData;
    }

    public final ErrorCode getErrorCode()
    {
        return errorCode;
    }

    public final int getResultCode()
    {
        return resultCode;
    }

    /** The signed-in account; null unless the login succeeded. */
    public final LineAuthData getAuthData()
    {
        return authData;
    }

}

package com.dalveren.user.externalaccount.line;

/**
 * Login outcome, read through getErrorCode and getResultCode.
 */
public final class LineLoginResult
{

    public final ErrorCode getErrorCode()
    {
        throw new NullPointerException();
    }

    public final int getResultCode()
    {
        throw new NullPointerException();
    }

}

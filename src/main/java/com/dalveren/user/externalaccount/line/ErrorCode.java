/*
 * Outcome values, success or cancel, that a LineLoginResult carries.
 */
package com.dalveren.user.externalaccount.line;

public enum ErrorCode
{
    SUCCESS,
    CANCEL,
}

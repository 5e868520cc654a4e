package com.dalveren.shopeepaysdk.auth.password.model.type;

import androidx.annotation.IntDef;

/**
 * Only the listed codes pass lint where this annotation is applied. Codes 11, 14, 16 and 18 to 21
 * are declared below but not listed here.
 */
@IntDef({
        PasswordErrorCode.ERROR_UNKNOWN,

        PasswordErrorCode.ERROR_PIN_NOT_SET,
        PasswordErrorCode.ERROR_PIN_LIMIT_EXCEED,

        PasswordErrorCode.ERROR_ACCOUNT_LOCK,
        PasswordErrorCode.ERROR_PIN_VERIFY_FAILED,
        PasswordErrorCode.ERROR_TO_FORGET_PASSWORD,
        PasswordErrorCode.ERROR_USER_CANCEL,
        PasswordErrorCode.ERROR_RISK_CONTROL,
        PasswordErrorCode.ERROR_VERIFY_INFO_FAILED,
        PasswordErrorCode.ERROR_RESET_PIN_DISABLED,
        PasswordErrorCode.ERROR_OTP_VERIFY_FAILED,
        PasswordErrorCode.ERROR_PIN_DISABLED,
        PasswordErrorCode.ERROR_VERIFY_INFO_LIMIT_EXCEED,
        PasswordErrorCode.ERROR_ACCOUNT_NOT_ACTIVATED,
        PasswordErrorCode.ERROR_ACCOUNT_STATUS_EXCEPTION,

})
public @interface PasswordErrorCode {

    /**
     * unknown
     */
    int ERROR_UNKNOWN = 0;
    /**
     * The account has not set Pin
     */
    int ERROR_PIN_NOT_SET = 1;
    /**
     * Exceed the maximum number of Pin verification in the current period
     */
    int ERROR_PIN_LIMIT_EXCEED = 2;

    // Declared out of numeric order; only the value identifies a code. Keep every value unique
    // across the whole interface, which currently spans 0 to 21.
    int ERROR_CAPTCHA_TOKEN = 18;

    int ERROR_OTP_OUT_TIME = 19;
    int ERROR_PHONE_NOT_EXIST = 20;
    int ERROR_USER_BANNED = 21;
    /**
     * The account is locked
     */
    int ERROR_ACCOUNT_LOCK = 3;
    /**
     * Pin verification failed
     */
    int ERROR_PIN_VERIFY_FAILED = 4;
    /**
     * Need to reset Pin
     */
    int ERROR_TO_FORGET_PASSWORD = 5;
    /**
     * User canceled
     */
    int ERROR_USER_CANCEL = 6;

    int ERROR_RISK_CONTROL = 7;
    /**
     * Verification failed to reset Pin
     */
    int ERROR_VERIFY_INFO_FAILED = 8;
    /**
     * Resetting Pin is temporarily unavailable
     */
    int ERROR_RESET_PIN_DISABLED = 9;
    /**
     * OTP verification failed
     */
    int ERROR_OTP_VERIFY_FAILED = 10;
    /**
     * Pin is a weak Pin
     */
    int ERROR_PIN_WEEK = 11;
    /**
     * User cannot set or reset Pin
     */
    int ERROR_PIN_DISABLED = 12;
    /**
     * The number of verifications exceeded the upper limit
     */
    int ERROR_VERIFY_INFO_LIMIT_EXCEED = 13;
    /**
     * Verification code is being sent excessively
     */
    int ERROR_SEND_OTP_LIMIT_EXCEED = 14;
    /**
     * The account is not activated
     */
    int ERROR_ACCOUNT_NOT_ACTIVATED = 15;
    /**
     * Pin already exists
     */
    int ERROR_PIN_EXIST = 16;

    // ExceptionActivity treats this code like ERROR_ACCOUNT_LOCK when forgetting the password
    // fails: it closes the screen and reports the error.
    int ERROR_ACCOUNT_STATUS_EXCEPTION = 17;
}

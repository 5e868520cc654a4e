package com.dalveren.app.tracking.trackingerror.data;

/**
 * Where a sign-in or sign-up error came from. Codes by kind: TCP commands from 100, web APIs from
 * 200, third-party SDKs from 300, checks made on the device before any request from 400.
 */
public enum Endpoint {
    UNKNOWN(0),
    CMD_LOGIN(100),
    CMD_VCODE_APP_LOGIN(101),
    CMD_REGISTER(102),
    CMD_ACCOUNT_EXIST(103),
    CMD_GET_USER_INFO(104),
    CMD_SEND_VCODE(105),
    CMD_CHECK_VCODE(106),
    CMD_FACEBOOK_LOGIN(107),
    CMD_GOOGLE_LOGIN(108),
    CMD_LINE_LOGIN(109),
    CMD_APPLE_LOGIN(110),
    WSA_GET_CAPTCHA(200),
    WSA_CHECK_CAPTCHA(201),
    FACEBOOK_SDK_CONNECT(300),
    LINE_SDK_CONNECT(301),
    LOCAL_GET_CAPTCHA(400),
    LOCAL_CHECK_CAPTCHA(401),
    LOCAL_LOGIN_WITH_PASSWORD(402),
    LOCAL_LOGIN_WITH_SMS(403),
    LOCAL_SET_PASSWORD(404),
    LOCAL_SIGNUP_WITH_SMS(405),
    LOCAL_THIRD_PARTY_SIGNUP(406),
    ;

    private final int value;

    Endpoint(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}

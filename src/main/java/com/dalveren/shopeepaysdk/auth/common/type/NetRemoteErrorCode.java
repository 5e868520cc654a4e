/*
 * Groups the integer error codes a server response can carry, declared on an annotation type,
 * where every field is implicitly public static final. Because they are compile-time constants,
 * ErrorCodeMapper can use them directly as switch case labels.
 */
package com.dalveren.shopeepaysdk.auth.common.type;

public @interface NetRemoteErrorCode {

    /**
     * mapRemoteErrorCode has no case for zero, so this value maps to its fallback 2.
     */
    int NONE = 0;

    // 1. 鉴权限流相关
    //命中IP限流
    int COMMON_SERVICE_OVER_IP_LIMIT = 99501;
    //命中UID限流
    int COMMON_SERVICE_OVER_UID_LIMIT = 99502;
    //命中手机号限流
    int COMMON_SERVICE_OVER_MOBILE_LIMIT = 99503;
    //命中设备号限流
    int COMMON_SERVICE_OVER_DEVICE_LIMIT = 99504;

    //2. 验证码相关

    //验证码错误
    int COMMON_SERVICE_OTP_CODE_ERROR = 99506;
    //验证码过期
    int COMMON_SERVICE_OTP_OUT_TIME = 99508;
    //图形验证码校验失败
    int ERROR_CAPTCHA_TOKEN = 99561;

    //OTP验证相关
    //鉴权uid不存在
    int COMMON_SERVICE_UID_NOT_EXIST = 99500;
    //验证码次数超限
    int COMMON_SERVICE_OVER_OTP_LIMIT = 99507;


    //Auth模块相关
    //PIN次数超限
    int ERROR_PIN_LIMIT_EXCEED = 102009;
    /**
     * ErrorCodeMapper has no case for this code or the next, so mapRemoteErrorCode turns either
     * into the fallback 2.
     */
    int ERROR_AUTH_CODE_EXCEPTION = 102005;
    int ERROR_AUTH_CODE_SCENARIO = 102006;
    //当前未设置密码
    int ERROR_PIN_NOT_SET = 102003;
    //当前已设置密码
    int ERROR_PIN_EXIST = 102002;
    int ERROR_PIN_WEEK = 102001;
    //用户账号状态异常
    int ERROR_ACCOUNT_STATUS_EXCEPTION = 102010;
    //不支持的鉴权方式
    int ERROR_AUTH_METHOD_NOT_SUPPORT = 102011;
    //交易密码验证失败
    int ERROR_PIN_VERIFY_FAILED = 102012;
    //用户指纹未开启
    int ERROR_BIO_NOT_OPEN = 102013;
    //指纹校验失败
    int ERROR_BIO_VERIFY_KEY = 102014;
    //帐户被锁
    int ERROR_ACCOUNT_LOCK = 102015;
    //忘记密码请求ID不存在
    int ERROR_FORGET_PIN_REQUEST_ID_NOT_EXIST = 102016;
    //token已经验证完成
    int ERROR_FORGET_PIN_VERIFY_DONE = 102017;
    /**
     * Like most codes here, this one is not listed in mapRemoteErrorCode and maps to 2 there; only
     * five of these constants get their own result.
     */
    int ERROR_FORGET_PIN_VERIFY_TYPE = 102018;
    //尚未进行脸部识别。
    int ERROR_FORGET_PIN_VERIFY_KYC = 102019;
    //尚未完成密码重置流程。
    int ERROR_FORGET_PIN_VERIFY_NOT_FINISH = 102020;
    //尚未进行OTP验证。
    int ERROR_FORGET_PIN_VERIFY_OTP = 102021;
    //用户命中风控
    int ERROR_RISK_CONTROL = 102022;
    //用户账号被封禁
    int ERROR_USER_BANNED = 100022;

    //接口请求成功，BE内部错误；
    int ERROR_BE_EXCEPTION = 99820;
    //RPC Client Call接口失败；
    int ERROR_BE_RPC_CALL = 99800;
    //未知错误
    int ERROR_UNKNOWN = 99802;
    //RPC 返回电话号码不存在
    int ERROR_PHONE_NOT_EXIST = 99701;

}

/*
 * Integer error codes shared by every verification method, running from NONE = 0 to
 * ERROR_USER_BANNED = 17, each with a distinct value. They are declared as constants inside an
 * annotation type, so they are read as AuthErrorCode.NAME, and the annotation itself declares no
 * elements.
 */
package com.dalveren.shopeepaysdk.auth.auth.model.type;

/**
 * 所有验证方式对应的错误码
 */
public @interface AuthErrorCode {

    int NONE = 0;

    // 参数错误
    int ERROR_INVALID_PARAM = 1;

    int ERROR_SYSTEM = 2;

    // 用户密码已存在
    int ERROR_PIN_EXIST = 3;

    // 用户密码不存在
    int ERROR_PIN_NOT_SET = 4;

    // 用户密码暂停使用
    int ERROR_PIN_TEMPORARY_DISABLED = 5;

    int ERROR_ACCOUNT_LOCKED = 6;

    // 用户取消验证
    int ERROR_USER_CANCEL = 7;

    // 用户修改新密码安全校验错误
    int ERROR_CHANGE_PIN_ERROR_FOR_SECURITY = 8;

    // 不支持指纹验证
    int ERROR_BIOMETRIC_NOT_SUPPORT = 9;

    /**
     * Codes 9 through 16 all carry the ERROR_BIOMETRIC_ prefix and together form the biometric
     * group.
     */
    int ERROR_BIOMETRIC_OPENED = 10;

    // 指纹未录入
    int ERROR_BIOMETRIC_NOT_ENROLLED = 11;

    int ERROR_BIOMETRIC_LOCKOUT = 12;

    // 无权限调用指纹
    int ERROR_BIOMETRIC_NOT_AUTHORIZED = 13;

    int ERROR_BIOMETRIC_VERIFY_FAILED = 14;

    // 指纹信息发生变化
    int ERROR_BIOMETRIC_INFO_CHANGED = 15;

    // 验证次数过多，稍后再试
    int ERROR_BIOMETRIC_VERIFY_EXCEED_TO_WAIT = 16;

    /**
     * This is the highest value. Any new code needs a value not already used so that it stays
     * distinct.
     */
    int ERROR_USER_BANNED = 17;
}

/*
 * Translates numeric codes from several code families into one small set of internal error codes,
 * and turns an internal code into a localized message. Each mapper is a static switch with no
 * shared state, and each returns 2 for any input it does not list; getErrorMessage resolves 2 to
 * the generic message. Every value any mapper here can return has a case in getErrorMessage. So a
 * mapper's result can be passed straight to it without landing on the empty-string default.
 */
package com.dalveren.shopeepaysdk.auth.common;

import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.common.type.NetRemoteErrorCode;
import com.dalveren.shopeepaysdk.common.util.ResourceUtil;

public class ErrorCodeMapper {

    /**
     * Only 6, 16 and 21 are translated, to 7, 3 and 17. For example, 16 gives 3, while 5 or any
     * other unlisted value gives 2.
     */
    public static int mapAltCode(int errCode) {
        int ret;
        switch (errCode) {
            case 6:
                ret = 7;
                break;
            case 16:
                ret = 3;
                break;
            case 21:
                ret = 17;
                break;
            default:
                ret = 2;
        }

        return ret;
    }

    /**
     * Maps 1 to 4, 2 to 5, both 3 and 17 to 6, 6 to 7, 7 to 8 and 21 to 17. Everything else,
     * including 0 and negatives, gives 2.
     */
    public static int mapAuthType(int authType) {
        int errorCode;
        switch (authType) {
            case 1:
                errorCode = 4;
                break;
            case 2:
                errorCode = 5;
                break;
            // 3 and 17 fall through to the same result, so the mapping is not one-to-one and
            // cannot be inverted.
            case 3:
            case 17:
                errorCode = 6;
                break;
            case 6:
                errorCode = 7;
                break;
            case 7:
                errorCode = 8;
                break;
            case 21:
                errorCode = 17;
                break;
            default:
                errorCode = 2;
                break;
        }
        return errorCode;
    }

    /**
     * Uses the same table as mapAuthType except that 2 has no case. So 2 maps to the fallback 2
     * here instead of 5.
     */
    public static int mapAuthTypeReverse(int authType) {
        int errorCode;
        switch (authType) {
            case 1:
                errorCode = 4;
                break;
            case 3:
            case 17:
                errorCode = 6;
                break;
            case 6:
                errorCode = 7;
                break;
            case 7:
                errorCode = 8;
                break;
            case 21:
                errorCode = 17;
                break;
            default:
                errorCode = 2;
                break;
        }
        return errorCode;
    }

    /**
     * 90003 gives 9, 90004 gives 13, 90005 gives 11 and 90006 gives 15. Anything else, such as
     * 90001, gives 2.
     */
    public static int mapRemoteCodeToType(int remoteCode) {
        int type;
        switch (remoteCode) {
            case 90003:
                type = 9;
                break;
            case 90004:
                type = 13;
                break;
            case 90005:
                type = 11;
                break;
            case 90006:
                type = 15;
                break;
            default:
                type = 2;
                break;
        }
        return type;
    }

    /**
     * Switches on NetRemoteErrorCode constants, which works because they are compile-time int
     * constants. ERROR_ACCOUNT_STATUS_EXCEPTION and ERROR_ACCOUNT_LOCK both give 6. Any other
     * server code, such as ERROR_PIN_VERIFY_FAILED, gives 2.
     */
    public static int mapRemoteErrorCode(int remoteErrorCode) {
        int errorCode;
        switch (remoteErrorCode) {
            case NetRemoteErrorCode.ERROR_PIN_LIMIT_EXCEED:
                errorCode = 5;
                break;
            case NetRemoteErrorCode.ERROR_PIN_NOT_SET:
                errorCode = 4;
                break;
            case NetRemoteErrorCode.ERROR_ACCOUNT_STATUS_EXCEPTION:
                errorCode = 6;
                break;
            case NetRemoteErrorCode.ERROR_USER_BANNED:
                errorCode = 17;
                break;
            case NetRemoteErrorCode.ERROR_ACCOUNT_LOCK:
                errorCode = 6;
                break;
            default:
                errorCode = 2;
                break;
        }
        return errorCode;
    }

    // Returns the localized message for an internal error code, or an empty string if there is none.
    public static String getErrorMessage(int errorCode) {
        String msg;
        switch (errorCode) {
            case 1:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_1);
                break;
            case 2:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_generic);
                break;
            case 3:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_3);
                break;
            case 4:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_pin_not_set);
                break;
            case 5:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_pin_limit_exceeded);
                break;
            // 6 and 17 share one message, so the two codes cannot be told apart by their text.
            case 6:
            case 17:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_account_abnormal);
                break;
            case 7:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_7);
                break;
            case 8:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_8);
                break;
            case 9:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_9);
                break;
            case 10:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_10);
                break;
            case 11:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_11);
                break;
            case 12:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_12);
                break;
            case 13:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_13);
                break;
            case 14:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_14);
                break;
            case 15:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_15);
                break;
            case 16:
                msg = ResourceUtil.getString(AuthStringKeys.error_msg_code_16);
                break;
            // Unlisted codes, such as 0 or 18, return an empty string rather than null, so the
            // result can be shown without a null check.
            default:
                msg = "";
        }
        return msg;
    }

    /**
     * The result starts at 2 and the switch has no default, so any code other than 90001, 90008,
     * 90010 and 90012 keeps 2. For example, 90008 yields 7 and 90009 yields 2.
     */
    public static int mapRemoteErrorCodeToResult(int remoteErrorCode) {
        int result = 2;
        switch (remoteErrorCode) {
            case 90001:
                result = 1;
                break;
            case 90008:
                result = 7;
                break;
            case 90010:
                result = 16;
                break;
            case 90012:
                result = 12;
                break;
        }
        return result;
    }

    /**
     * Only 21 is recognised, giving 17; every other scenario code keeps the initial 2.
     */
    public static int mapScenarioCode(int scenarioCode) {
        int errorCode = 2;
        switch (scenarioCode) {
            case 21:
                errorCode = 17;
                break;
        }

        return errorCode;
    }

    /**
     * Works like mapAuthType but has no cases for 1 and 7, so those inputs give 2 here instead of
     * 4 and 8. 2 still gives 5.
     */
    public static int mapRiskCode(int authType) {
        int errorCode;
        switch (authType) {
            case 2:
                errorCode = 5;
                break;
            case 3:
            case 17:
                errorCode = 6;
                break;
            case 6:
                errorCode = 7;
                break;
            case 21:
                errorCode = 17;
                break;
            default:
                errorCode = 2;
                break;
        }
        return errorCode;
    }
}

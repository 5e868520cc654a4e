/*
 * Translates server API error codes into the SDK's smaller set of error codes. Every per-operation
 * method delegates unchanged to mapError, so all operations share one table, and several server
 * codes can collapse into one SDK code.
 */
package com.dalveren.shopeepaysdk.auth.password.core;

public class ErrorCodeMapper {

    public static int mapPreCheckError(int errorCode) {
        return mapError(errorCode);
    }

    public static int mapInitForgetError(int errorCode) {
        return mapError(errorCode);
    }

    public static int mapSendOtpError(int errorCode) {
        return mapError(errorCode);
    }

    public static int mapSetPinError(int errorCode) {
        return mapError(errorCode);
    }

    public static int mapVerifyForgetError(int errorCode) {
        return mapError(errorCode);
    }

    public static int mapVerifyOtpError(int errorCode) {
        return mapError(errorCode);
    }

    public static int mapAuthError(int errorCode) {
        return mapError(errorCode);
    }

    // Maps server error codes to the SDK's error codes; unknown codes map to 0
    public static int mapError(int errorCode) {
        // This stays as the result when the switch finds no match, so 0 stands for any unlisted
        // code.
        int errCommon = 0;
        switch (errorCode) {
            case 102001:
                errCommon = 11;
                break;
            case 102002:
                errCommon = 16;
                break;
            case 102003:
                errCommon = 1;
                break;
            case 102009:
                errCommon = 2;
                break;
            case 102010:
                errCommon = 17;
                break;
            case 99561:
                errCommon = 18;
                break;
            case 102015:
                errCommon = 3;
                break;
            case 102012:
                errCommon = 4;
                break;
            case 102022:
                errCommon = 7;
                break;
            case 100022:
                errCommon = 21;
                break;
            // Five different server codes collapse to the same SDK code 14; for example, both
            // 99501 and 99507 return 14.
            case 99501:
            case 99502:
            case 99503:
            case 99504:
            case 99507:
                errCommon = 14;
                break;
            case 99506:
                errCommon = 10;
                break;
            case 99508:
                errCommon = 19;
                break;
            case 99701:
                errCommon = 20;
                break;
            default:
                break;
        }
        // For example, mapError(102012) returns 4, the value PasswordRepository.verifyPassword
        // checks before filling msgVerifyFailedTip.
        return errCommon;
    }
}

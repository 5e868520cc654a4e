/*
 * Maps a backend error code to an SDK code: 102014 gives 90002, every other code 90000.
 */
package com.dalveren.shopeepaysdk.auth.biometric.core;

public class ErrorCodeMapper {

    // 将后台错误码映射为SDK错误码
    public static int mapErrorCode(int errorCode) {
        switch (errorCode) {
            case 102014:
                return 90002;
            default:
                return 90000;
        }
    }
}

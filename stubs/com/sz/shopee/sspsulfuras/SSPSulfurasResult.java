/*
 * Stand-in for the native image library "sspsulfuras" (not served): the answer to one order, error type
 * 0 on success with the info of the order that was carried out.
 */
package com.sz.shopee.sspsulfuras;

public class SSPSulfurasResult {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NOT_INITIALIZED = -9998;
    public static final int ERROR_INVALID_PARAM = -9999;
    public static final int ERROR_OUT_OF_MEMORY = -10000;
    public static final int ERROR_FILE_TOO_LARGE = -9990;

    public int errorType;
    public String errorMessage;
    public SSPSulfurasCropInfo cropInfo;
    public SSPSulfurasFillInfo fillInfo;
    public SSPSulfurasScaleInfo scaleInfo;
    public SSPSulfurasCompressInfo compressInfo;

    static SSPSulfurasResult error(int errorType, String errorMessage) {
        SSPSulfurasResult result = new SSPSulfurasResult();
        result.errorType = errorType;
        result.errorMessage = errorMessage;
        return result;
    }
}

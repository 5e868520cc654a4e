/*
 * Shared constants for network outcomes. The int codes mix HTTP status values from
 * HttpURLConnection with negative client-side codes for failure, timeout and no network. The
 * String codes hold backend error codes that are compared as text.
 */
package com.dalveren.bke.lib.net;

import java.net.HttpURLConnection;

public class ErrorCode {

    /**
     * 通讯成功
     */
    public static final int SUCCESS = HttpURLConnection.HTTP_OK;
    /**
     * 通讯失败
     */
    public static final int ERROR = -1;
    /**
     * 超时
     */
    public static final int ERROR_TIME_OUT = -1001;
    /**
     * 无网络
     */
    public static final int ERROR_NO_NET = -1009;
    /**
     * 暂时重定向
     */
    public static final int REDIRECT = 307;
    /**
     * 未授权/授权失败
     */
    public static final int ERROR_UN_AUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED;
    /**
     * 未授权/授权失败
     */
    public static final String ERROR_CODE_UN_AUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED + "";
    /**
     * 未知请求
     */
    public static final int ERROR_UNKNOW_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST;
    /**
     * 服务器未知主机异常
     */
    public static final int ERROR_UN_KNOW_HOST = HttpURLConnection.HTTP_NOT_FOUND;
    /**
     * body数据类型不受支持/数据解析错误
     */
    public static final int ERROR_PARAMETER_PARSING_EXCEPTIONS = 110;
    /**
     * Like 110, this is a local code not taken from HttpURLConnection.
     */
    public static final int ERROR_UNSUPPORT_METHOD = 111;
    //backend返回的错误码
    public static final String REDIRECT_NOT_IN_WHITLIST = "3000003";
    public static final String REDIRECT_FORCE_UPGRAD = "3000004";
    /**
     * These backend codes are Strings, so compare them with equals rather than ==.
     */
    public static final String ERROR_SOFTTOKEN_VAILED = "4100013";//软token失效
}

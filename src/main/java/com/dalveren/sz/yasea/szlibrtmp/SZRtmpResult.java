package com.dalveren.sz.yasea.szlibrtmp;

/**
 * Result codes of the native RTMP muxer ({@link SZRtmpFlvMuxer}): positive is success, the
 * negative codes name what failed.
 */
public final class SZRtmpResult {

    public static final int OK = 1;
    public static final int ERR_NOT_LOADED = -1;
    public static final int ERR_NOT_CONNECTED = -2;
    public static final int ERR_CONNECT = -3;
    public static final int ERR_DNS = -6;
    public static final int ERR_SOCKET_CREATE = -7;
    public static final int ERR_SOCKET_CONNECT = -8;
    public static final int ERR_SOCKET_TIMEOUT = -9;
    public static final int ERR_HANDSHAKE = -12;
    public static final int ERR_CONNECT_APP = -13;
    public static final int ERR_PUBLISH = -14;
    public static final int ERR_NETWORK = -20;
    public static final int ERR_URL_FORMAT = -22;
    public static final int ERR_URL_HOST = -23;
    public static final int ERR_URL_STREAM = -24;

    private SZRtmpResult() {
    }

    public static String getName(int code) {
        switch (code) {
            case ERR_NOT_LOADED: return "RTMP_NOT_LOADED";
            case ERR_NOT_CONNECTED: return "RTMP_NOT_CONNECTED";
            case ERR_CONNECT: return "RTMP_CONNECT_FAILED";
            case ERR_DNS: return "RTMP_DNS_FAILED";
            case ERR_SOCKET_CREATE: return "RTMP_SOCKET_CREATE_FAILED";
            case ERR_SOCKET_CONNECT: return "RTMP_SOCKET_CONNECT_FAILED";
            case ERR_SOCKET_TIMEOUT: return "RTMP_SOCKET_TIMEOUT";
            case ERR_HANDSHAKE: return "RTMP_HANDSHAKE_FAILED";
            case ERR_CONNECT_APP: return "RTMP_CONNECT_APP_FAILED";
            case ERR_PUBLISH: return "RTMP_PUBLISH_FAILED";
            case ERR_NETWORK: return "RTMP_NETWORK_ERROR";
            case ERR_URL_FORMAT: return "RTMP_URL_FORMAT_ERROR";
            case ERR_URL_HOST: return "RTMP_URL_HOST_ERROR";
            case ERR_URL_STREAM: return "RTMP_URL_STREAM_ERROR";
            default: return code > 0 ? "RTMP_OK" : "RTMP_ERROR_" + code;
        }
    }
}

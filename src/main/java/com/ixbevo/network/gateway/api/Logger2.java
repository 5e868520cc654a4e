package com.ixbevo.network.gateway.api;

/**
 * Gateway 日志接口。
 */
public interface Logger2 {

    /**
     * 严重错误，附带异常。
     *
     * @param tag       Log 标签
     * @param throwable 异常
     */
    void wtf(String tag, Throwable throwable);

    /**
     * 错误日志。
     */
    void e(String tag, String msg);

    /**
     * 警告日志。
     */
    void w(String tag, String msg);

    /**
     * 信息日志。
     */
    void i(String tag, String msg);

    /**
     * 详细日志。
     */
    void v(String tag, String msg);
}

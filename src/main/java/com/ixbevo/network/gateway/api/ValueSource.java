package com.ixbevo.network.gateway.api;

/**
 * 值源接口，按需动态提供值。
 */
public interface ValueSource {
    /**
     * 获取当前值
     *
     * @return 当前值
     */
    String getValue();
}

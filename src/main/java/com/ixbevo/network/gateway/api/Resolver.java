package com.ixbevo.network.gateway.api;

/**
 * URL 路径解析接口，将 API 路径映射为完整 URL
 */
public interface Resolver {

    /**
     * 将 API 路径解析为最终请求 URL
     *
     * @param path API 路径
     * @return 完整的请求 URL
     */
    String resolve(String path);
}

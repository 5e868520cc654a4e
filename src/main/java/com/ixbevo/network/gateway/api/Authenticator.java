package com.ixbevo.network.gateway.api;

/**
 * Reports login state and supplies the current token and header values by key.
 */
public interface Authenticator {
    /** 用户是否已登录 */
    boolean isLoggedIn();

    /** 当前 token */
    String getToken();

    /** 按 key 获取 Header 值 */
    String getHeader(String key);
}

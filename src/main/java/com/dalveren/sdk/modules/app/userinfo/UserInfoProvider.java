/*
 * Exposes the user session object and a login flag as two separate queries.
 */
package com.dalveren.sdk.modules.app.userinfo;

/**
 * 用户信息提供者接口
 *
 * <p>提供获取当前登录用户信息的能力
 */
public interface UserInfoProvider {

    UserSession getUserSession();

    boolean isLoggedIn();
}

/*
 * Contract for a host: whether SDK logging is on, and the current user.
 */
package com.dalveren.bke.biz.sdk.interfaces;

import com.dalveren.bke.lib.toolkit.user.ShopeeUserInfo;

public interface IProvider {
    boolean enableLog();

    ShopeeUserInfo getShopeeUserInfo();
}

package com.dalveren.bke.lib.toolkit.user;

import android.app.Activity;

/**
 * The signed-in bank user: session tokens, the user's details (also the linked shop account's),
 * storage, login state and the flows that end a session.
 */
public interface IUserManager {

    IUserManager init();

    void cleanUserData();

    boolean getNewD();

    int getOcrCount();

    String getPhoneNo();

    void setOcrCount(int ocrCount);

    void setNewD(boolean newD);

    void getPinRetryLimit(String type, String encryUid, ResultCallBack<PinRetryLimitInfo> resultCallBack);

    ShopeeUserInfo getShopeeUserInfo();

    void setShopeeUserInfo(ShopeeUserInfo shopeeUserInfo);

    void forceRequestUpdate(ResultCallBack<IUserInfo> resultCallBack);

    String getBirthday();

    boolean updateUser(IUserInfo userInfo);

    String getUserId();

    String getUserName();

    boolean eraseUserInfo();

    boolean isLogin();

    void setToken(String token);

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    String getToken();

    IUserInfo getUserInfo();

    void setUserInfo(IUserInfo userInfo);

    void setUserId(String userId);

    boolean isOpendedAccount();

    void redirectToLoginActivityDueToLoseAuth(Activity srcActivity);

    void unAuthorized();

    void save();

    boolean logout();

    void showDialogToTipsChangeDevice();

    void tokenRefresh();
}

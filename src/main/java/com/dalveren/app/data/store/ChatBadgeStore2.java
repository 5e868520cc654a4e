package com.dalveren.app.data.store;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.database.orm.dao.ShopInfoDao;
import com.dalveren.app.database.orm.dao.UserInfoDao;

import java.util.List;

/** Users and shops as the local database keeps them (profiles shown in chats, orders, comments). */
public class ChatBadgeStore2 {
    private final UserInfoDao userInfoDao;
    private final ShopInfoDao shopInfoDao;

    public ChatBadgeStore2() {
        SPDatabaseManager database = SPDatabaseManager.getInstance();
        userInfoDao = database.getUserInfoDao();
        shopInfoDao = database.getShopInfoDao();
    }

    public DBUserInfo getUserInfo(int userId) {
        return userInfoDao.findById(userId);
    }

    public DBUserInfo getDbUserInfo(int userId) {
        return getUserInfo(userId);
    }

    public List<DBUserInfo> getUserInfos(List<Integer> userIds) {
        return userInfoDao.findByUserIds(userIds);
    }

    public void saveUserInfo(DBUserInfo userInfo) {
        userInfoDao.save(userInfo);
    }

    public void saveDbUserInfo(DBUserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public DBShopInfo getShopInfo(int shopId) {
        return shopInfoDao.findById(shopId);
    }

    public void saveShopInfo(DBShopInfo shopInfo) {
        shopInfoDao.save(shopInfo);
    }

    /** Whether the id is the signed-in user's. */
    public boolean isCurrentUser(int userId) {
        UserInfo user = ShopeeApplication.get().getUserInfo();
        return user != null && user.isLoggedIn() && user.getUserId() == userId;
    }
}

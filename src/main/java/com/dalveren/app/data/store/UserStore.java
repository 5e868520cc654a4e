package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.dao.UserBriefDao;

import java.util.List;

/** Brief user profiles (name, avatar, shop) of the people the user deals with, in the local database. */
public class UserStore {
    private final UserBriefDao userBriefDao;

    public UserStore() {
        this.userBriefDao = SPDatabaseManager.getInstance().getUserBriefDao();
    }

    public DBUserBrief getUserBrief(int userId) {
        return userBriefDao.findById(userId);
    }

    public void saveUserBriefs(List<DBUserBrief> userBriefs) {
        userBriefDao.saveAll(userBriefs);
    }
}

package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.database.orm.dao.BlockUserDao;

import java.util.ArrayList;
import java.util.List;

/** The users the logged-in user blocked (or checked for blocking), in the local database. */
public class BlockUserStore {
    private final BlockUserDao dao;

    public BlockUserStore() {
        this(SPDatabaseManager.getInstance().getBlockUserDao());
    }

    BlockUserStore(BlockUserDao dao) {
        this.dao = dao;
    }

    /** The stored row of this user, or null. */
    public DBBlockUser getBlockUser(Integer userId) {
        if (userId == null) {
            return null;
        }
        return dao.findById(userId);
    }

    /** Every stored row; never null. */
    public List<DBBlockUser> getBlockUsers() {
        List<DBBlockUser> users = dao.findAll();
        return users != null ? users : new ArrayList<DBBlockUser>();
    }

    public void saveBlockUsers(List<DBBlockUser> users) {
        if (users == null || users.isEmpty()) {
            return;
        }
        dao.saveAll(users);
    }
}

/*
 * Reads and batch-upserts DBUserBrief rows keyed by Integer user id. Both reads pass what they
 * load to OrmUtilsKt.saveIfValid or saveAllIfValid, with the same dao, before returning it.
 * SQLException from any step is logged through Logger2 rather than thrown.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.OrmUtilsKt;
import com.dalveren.app.database.orm.bean.DBUserBrief;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class UserBriefDao extends BaseDao<DBUserBrief, Integer> {
    public UserBriefDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBUserBrief.class);
    }

    public DBUserBrief findById(int userId) {
        try {
            final Dao<DBUserBrief, Integer> dao = getDao();
            // queryForId gives null for an unknown id, and that null is still passed to
            // saveIfValid; an SQLException from either step is logged and null is returned.
            final DBUserBrief user = dao.queryForId(userId);
            OrmUtilsKt.saveIfValid(dao, user);
            return user;
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
        return null;
    }

    public List<DBUserBrief> findByUserIds(List<Integer> userIds) {
        List<DBUserBrief> list = new ArrayList<>();

        try {
            final Dao<DBUserBrief, Integer> dao = getDao();
            // On SQLException the method returns what list last held: the empty list if the query
            // failed, or the rows already read if saveAllIfValid raised the error.
            list = dao.queryBuilder().where().in("userId", userIds).query();
            OrmUtilsKt.saveAllIfValid(dao, list);
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
        return list;
    }

    public void saveAll(final List<DBUserBrief> users) {
        try {
            final Dao dao = getDao();
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for(DBUserBrief user : users) {
                        dao.createOrUpdate(user);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }
}

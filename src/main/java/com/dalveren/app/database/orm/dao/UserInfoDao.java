/*
 * Reads and stores DBUserInfo rows keyed by Integer user id. Reads pass the loaded rows to
 * OrmUtilsKt.saveIfValid or saveAllIfValid, with the same dao, before returning them. Writes first
 * set the update time from BBTimeHelper.now(), both for single rows and inside the batch. SQL
 * failures are logged through Logger2, and reads then return null or an empty list.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.OrmUtilsKt;
import com.dalveren.app.database.orm.bean.DBUserInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class UserInfoDao extends BaseDao<DBUserInfo, Integer> {
    public UserInfoDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBUserInfo.class);
    }

    public DBUserInfo findById(int userId) {
        try {
            final Dao<DBUserInfo, Integer> dao = getDao();
            final DBUserInfo info = dao.queryForId(userId);
            OrmUtilsKt.saveIfValid(dao, info);
            return info;
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
        return null;
    }

    public List<DBUserInfo> findByUserIds(List<Integer> userIds) {
        List<DBUserInfo> list = new ArrayList<>();
        try {
            final Dao<DBUserInfo, Integer> dao = getDao();
            // Matches on the user_id column. The rows go into result, not list, so if
            // saveAllIfValid throws SQLException the method returns the empty list instead of the
            // rows read.
            List<DBUserInfo> result = dao.queryBuilder().where().in("user_id", userIds).query();
            OrmUtilsKt.saveAllIfValid(dao, result);
            return result;
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
        return list;
    }

    public void save(DBUserInfo shopInfo) {
        try {
            final Dao<DBUserInfo, Integer> dao = getDao();
            // shopInfo must be non-null: setUpdateTime runs before the upsert, and a
            // NullPointerException is not caught here.
            shopInfo.setUpdateTime(BBTimeHelper.now());
            dao.createOrUpdate(shopInfo);
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }

    public void saveAll(final List<DBUserInfo> userInfos) {
        try {
            final Dao dao = getDao();
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for(DBUserInfo info : userInfos) {
                        // now() is called once per row inside the loop, not once for the whole
                        // batch.
                        info.setUpdateTime(BBTimeHelper.now());
                        dao.createOrUpdate(info);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }
}

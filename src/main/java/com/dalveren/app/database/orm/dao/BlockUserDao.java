/*
 * Keeps the DBBlockUser table keyed by Integer. It clears the table, reads one row by id or all
 * rows in sequence order, and upserts lists in one OrmLite batch. Failures are logged through
 * Logger2, and reads then return null or an empty list.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BlockUserDao extends BaseDao<DBBlockUser, Integer> {
    public BlockUserDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBBlockUser.class);
    }

    public void removeAll() {
        try {
            DeleteBuilder<DBBlockUser, Integer> builder = getDao().deleteBuilder();
            builder.delete();
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }

    public DBBlockUser findById(Integer userId) {
        try {
            return getDao().queryForId(userId);
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
        return null;
    }

    public List<DBBlockUser> findAll() {
        try {
            // Ascending sequence order, so the row with the smallest sequence comes first.
            return getDao().queryBuilder().orderBy("sequence", true).query();
        } catch (Exception ex) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex);
        }
        return new ArrayList<DBBlockUser>();
    }

    public void saveAll(final List<DBBlockUser> users) {
        // users must be non-null, since size() is called outside the try; an empty list returns
        // before the dao is touched.
        if (users.size() <= 0) {
            return;
        }
        try {
            final Dao dao = getDao();
            // The Callable's Integer result is unused; it returns null once every createOrUpdate
            // call has run.
            dao.callBatchTasks(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    for(DBBlockUser user : users) {
                        dao.createOrUpdate(user);
                    }
                    return null;
                }
            });
        } catch (Exception ex) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex);
        }
    }
}

/*
 * Deletes, looks up and batch-upserts DBActionGroup rows keyed by Long id through OrmLite, logging
 * failures through Logger2 instead of throwing them.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBActionGroup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ActionGroupDao extends BaseDao<DBActionGroup, Long> {
    public ActionGroupDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBActionGroup.class);
    }

    public void removeById(long actionGroupId) {
        try {
            getDao().deleteById(actionGroupId);
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }

    /**
     * The id list is not checked first; an SQLException yields an empty list, while exceptions of
     * other types reach the caller.
     */
    public List<DBActionGroup> findByIds(List<Long> actionGroupIds) {
        try {
            return getDao().queryBuilder().where().in("id", actionGroupIds).query();
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
            return new ArrayList<DBActionGroup>();
        }
    }

    public void saveAll(final List<DBActionGroup> groups) {
        // All rows are upserted inside one callBatchTasks call; a null list throws inside call(),
        // and that error, like any row failure, is caught and logged, leaving later rows unsaved.
        try {
            final Dao dao = getDao();
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for(DBActionGroup group : groups) {
                        dao.createOrUpdate(group);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }
}

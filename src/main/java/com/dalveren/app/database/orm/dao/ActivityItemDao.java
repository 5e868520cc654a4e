/*
 * Stores DBActivityItem rows keyed by Long id: it removes all items of one activity, reads the
 * items of several activities and upserts lists in one OrmLite batch. Failures are logged through
 * Logger2, and the read then falls back to an empty list.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dalveren.app.database.orm.bean.DBActivityItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ActivityItemDao extends BaseDao<DBActivityItem, Long> {
    public ActivityItemDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBActivityItem.class);
    }

    /**
     * Deletes every row whose activityId matches; only SQLException is caught, so other exceptions
     * propagate.
     */
    public void removeByActivityId(long activityId) {
        try {
            DeleteBuilder<DBActivityItem, Long> builder = getDao().deleteBuilder();
            builder.where().eq("activityId", activityId);
            builder.delete();
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }

    public List<DBActivityItem> findByActivityIds(List<Integer> activityIds) {
        try {
            // Results are grouped by activityId in descending order; the order of items sharing
            // one activityId is left to the database.
            return getDao().queryBuilder().orderBy("activityId", false).where().in("activityId", activityIds).query();
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
        return new ArrayList<DBActivityItem>();
    }

    public void saveAll(final List<DBActivityItem> items) {
        try {
            final Dao<DBActivityItem, Long> dao = getDao();
            // Each item goes through createOrUpdate inside one batch; any exception, including one
            // from a null list, is logged.
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for(DBActivityItem item : items) {
                        dao.createOrUpdate(item);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }
}

/*
 * Wraps OrmLite access to DBActionContent rows keyed by Long id. It deletes one row or all rows,
 * looks rows up by one id, by a list of ids or by group id, and upserts lists in one batch. SQL
 * failures are logged through Logger2 rather than thrown, and lookups then return null for a
 * single row or an empty list.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.database.orm.bean.DBActionContent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ActionContentDao extends BaseDao<DBActionContent, Long> {
    public ActionContentDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBActionContent.class);
    }

    public void removeById(long actionId) {
        try {
            getDao().deleteById(actionId);
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }

    /**
     * A DeleteBuilder with no where clause deletes every row in the table.
     */
    public void removeAll() {
        try {
            DeleteBuilder<DBActionContent, Long> builder = getDao().deleteBuilder();
            builder.delete();
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }

    /**
     * Returns the first row whose id column matches, or null when none matches or the query throws
     * SQLException; other exception types propagate to the caller.
     */
    public DBActionContent findById(long actionId) {
        try {
            return getDao().queryBuilder().where().eq("id", actionId).queryForFirst();
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
        return null;
    }

    public List<DBActionContent> findByIds(List<Long> actionIds) {
        // A null or empty id list skips the query and returns a new empty list, so
        // findByIds(emptyList) gives [] without touching the database.
        if (actionIds != null && actionIds.size() > 0) {
            try {
                QueryBuilder<DBActionContent, Long> qb = getDao().queryBuilder();
                qb.orderBy("id", false).where().in("id", actionIds);
                return qb.query();
            } catch (Exception e) {
                Logger2.d(e);
            }
        }
        return new ArrayList<DBActionContent>();
    }

    /** The rows of one action group, newest first; empty when the query fails. */
    public List<DBActionContent> findByGroupId(long groupId) {
        try {
            return getDao().queryBuilder().orderBy("id", false).where().eq("groupId", groupId).query();
        } catch (Exception e) {
            Logger2.d(e);
        }
        return new ArrayList<DBActionContent>();
    }

    public void saveAll(final List<DBActionContent> contents) {
        // Null or empty input does nothing. Otherwise callBatchTasks groups the createOrUpdate
        // calls, which insert rows whose id is new and update the rest; a failure on any row ends
        // the loop and is logged.
        if (contents != null && contents.size() > 0) {
            try {
                final Dao dao = getDao();
                dao.callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        for(DBActionContent content : contents) {
                            dao.createOrUpdate(content);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                com.ixtefen.android.appkit.logging.Logger2.d(e);
            }
        }
    }
}

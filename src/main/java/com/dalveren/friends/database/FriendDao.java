package com.dalveren.friends.database;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The contact friends table ({@link DBFriend}, keyed by user id). Failures are logged and turned
 * into null, an empty list or a no-op.
 */
public class FriendDao extends BaseDao<DBFriend, Integer> {
    public FriendDao(DatabaseHelper helper) {
        super(helper, DBFriend.class);
    }

    public DBFriend get(int userId) {
        try {
            return getDao().queryForId(userId);
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Rows that pass every filter the request sets; frequent ones (chatted with) come first by chat
     * count. A limit above 0 cuts the list.
     */
    public List<DBFriend> query(GetContactListRequest request) {
        try {
            QueryBuilder<DBFriend, Integer> builder = getDao().queryBuilder();
            Where<DBFriend, Integer> where = builder.where();
            int clauses = 0;
            if (request.getUserIds() != null) {
                where.in(DBFriend.COLUMN.USER_ID, request.getUserIds());
                clauses++;
            }
            if (request.getPhoneNumbers() != null) {
                where.in(DBFriend.COLUMN.MASKED_PHONE_NUMBER, request.getPhoneNumbers());
                clauses++;
            }
            if (request.getHasUserId()) {
                where.gt(DBFriend.COLUMN.USER_ID, 0);
                clauses++;
            }
            if (request.getHasPhone()) {
                where.isNotNull(DBFriend.COLUMN.MASKED_PHONE_NUMBER);
                clauses++;
            }
            if (request.getRelations() != null) {
                where.in(DBFriend.COLUMN.RELATION, request.getRelations());
                clauses++;
            }
            if (request.getFrequent()) {
                where.gt(DBFriend.COLUMN.CHAT_COUNTER, 0);
                clauses++;
                builder.orderBy(DBFriend.COLUMN.CHAT_COUNTER, false);
            }
            if (clauses > 1) {
                where.and(clauses);
            } else if (clauses == 0) {
                builder.setWhere(null);
            }
            if (request.getLimit() > 0) {
                builder.limit((long) request.getLimit());
            }
            return builder.query();
        } catch (Exception e) {
            Logger2.logException(e);
            return Collections.emptyList();
        }
    }

    public List<Integer> getUserIds(String column, Object value) {
        List<Integer> ids = new ArrayList<>();
        try {
            for (DBFriend friend : getDao().queryBuilder().selectColumns(DBFriend.COLUMN.USER_ID)
                    .where().eq(column, value).query()) {
                ids.add(friend.getUserId());
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return ids;
    }

    public void update(int userId, String column, Object value) {
        try {
            UpdateBuilder<DBFriend, Integer> builder = getDao().updateBuilder();
            builder.updateColumnValue(column, value).where().eq(DBFriend.COLUMN.USER_ID, userId);
            builder.update();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /** Writes the rows in one transaction; a row of an id already stored replaces it. */
    public void save(final List<DBFriend> friends) {
        try {
            final Dao<DBFriend, Integer> dao = getDao();
            dao.callBatchTasks(() -> {
                for (DBFriend friend : friends) {
                    dao.createOrUpdate(friend);
                }
                return null;
            });
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /** Deletes the given ids, or every row when ids is null. */
    public void delete(List<Integer> ids) {
        try {
            DeleteBuilder<DBFriend, Integer> builder = getDao().deleteBuilder();
            if (ids != null) {
                builder.where().in(DBFriend.COLUMN.USER_ID, ids);
            }
            builder.delete();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}

/*
 * Manages DBChat rows keyed by Long chat id, each tied to a userId and carrying lastMsgId and
 * lastMsgTime. The constructor puts an LRU object cache on the dao from getDao(), so the objects
 * loaded by later calls can be kept in memory. Reads select by chat id, by user id or by recency.
 * Writes upsert one chat or a batch, and deletes go by chat id or by user id. Query failures are
 * logged through Logger2; some list reads then return null, while findRecent returns an empty
 * list.
 */
package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.LruObjectCache;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ChatDao extends BaseDao<DBChat, Long> {

    public ChatDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBChat.class);
        try {
            // Holds up to 1000 DBChat objects; if setting the cache throws SQLException, the error
            // is logged and the dao runs without it.
            getDao().setObjectCache(new LruObjectCache(1000));
        } catch (SQLException e) {
            Logger2.d(e);
        }
    }

    public void removeByUserId(int userId) {
        try {
            DeleteBuilder<DBChat, Long> builder = getDao().deleteBuilder();
            // Deletes every chat row for this user, not only the first one.
            builder.where().eq("userId", userId);
            builder.delete();
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    /** Deletes the chat with this chat id. */
    public void removeById(long chatId) {
        try {
            getDao().deleteById(chatId);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    public DBChat findById(long chatId) {
        try {
            return getDao().queryForId(chatId);
        } catch (Exception e) {
            Logger2.d(e);
        }
        return null;
    }

    public List<DBChat> findAllSortedByLastMsgTime() {
        try {
            QueryBuilder<DBChat, Long> qb = getDao().queryBuilder();
            qb.orderBy("lastMsgTime", false);
            // Only chats with a positive lastMsgId are kept, so rows with 0 or less are left out;
            // the newest lastMsgTime comes first, and a failure gives null rather than an empty
            // list.
            qb.where().gt("lastMsgId", 0);
            return qb.query();
        } catch ( Exception e) {
            Logger2.d(e);
        }
        return null;
    }

    public DBChat findByUserId(int userId) {
        try {
            QueryBuilder<DBChat, Long> qb = getDao().queryBuilder();
            qb.where().eq("userId", userId);
            return qb.queryForFirst();
        } catch (Exception e) {
            Logger2.d(e);
        }

        return null;
    }

    public List<DBChat> findByUserIdsWithLimit(List<Integer> acc, long limit) {
        try {
            QueryBuilder<DBChat, Long> qb = getDao().queryBuilder();
            qb.where().in("userId", acc);
            qb.orderBy("lastMsgTime", false);
            // limit caps the row count after the descending lastMsgTime sort: limit 5 keeps the
            // five most recent chats among the given users. A failure gives null.
            qb.limit(limit);
            return qb.query();
        } catch (Exception e) {
            Logger2.d(e);
        }

        return null;
    }

    public List<DBChat> findRecent(long limit) {
        List<DBChat> list = new ArrayList<>();
        try {
            list = getDao().queryBuilder().orderBy("lastMsgTime", false).limit(limit).query();
        } catch (Exception e) {
            Logger2.d(e);
        }
        return list;
    }

    public List<Integer> findUserIds() {
        try {
            QueryBuilder<DBChat, Long> qb = getDao().queryBuilder();
            // Only the userId column is selected, and one entry is added per row, so a user with
            // two chats appears twice.
            qb.selectColumns("userId");
            List<DBChat> chats = qb.query();
            List<Integer> result = new ArrayList<>();
            if (chats != null) {
                for (DBChat chat : chats) {
                    result.add(chat.getUserId());
                }
            }
            return result;
        } catch (Exception e) {
            Logger2.d(e);
        }

        return null;
    }

    public void save(final DBChat chat) {
        try {
            getDao().createOrUpdate(chat);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    public void saveAll(final List<DBChat> chats) {

        // chats must be non-null because size() runs before the try; an empty list returns early.
        if (chats.size() <= 0) {
            return;
        }

        try {
            final Dao<DBChat, Long> dao = getDao();
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (DBChat chat : chats) {
                        dao.createOrUpdate(chat);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Logger2.d(e);
        }
    }


}

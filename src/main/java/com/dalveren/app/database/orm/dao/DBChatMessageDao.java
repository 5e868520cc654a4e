package com.dalveren.app.database.orm.dao;

import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stored one-to-one chat messages, keyed by the generated row id. Messages are found by their
 * server message id or, while being sent, by their request id. Failures are logged; lookups then
 * give null or an empty list.
 */
public class DBChatMessageDao extends BaseDao<DBChatMessage, Integer> {

    public DBChatMessageDao(DatabaseHelper helper) {
        super(helper, DBChatMessage.class);
    }

    public DBChatMessage findByMessageId(long messageId) {
        try {
            return getDao().queryBuilder().where().eq("msgId", messageId).queryForFirst();
        } catch (Exception e) {
            Logger2.d(e);
        }
        return null;
    }

    /** Deletes every message of this one-to-one chat. */
    public void removeByPChatId(long pchatId) {
        try {
            DeleteBuilder<DBChatMessage, Integer> builder = getDao().deleteBuilder();
            builder.where().eq("pchatId", pchatId);
            builder.delete();
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    public DBChatMessage findByRequestId(String requestId) {
        try {
            return getDao().queryBuilder().where().eq("requestId", requestId).queryForFirst();
        } catch (Exception e) {
            Logger2.d(e);
        }
        return null;
    }

    public List<DBChatMessage> findByMessageIds(Collection<Long> messageIds) {
        List<DBChatMessage> result = new ArrayList<>();
        if (messageIds == null || messageIds.isEmpty()) {
            return result;
        }
        try {
            result.addAll(getDao().queryBuilder().where().in("msgId", messageIds).query());
        } catch (Exception e) {
            Logger2.d(e);
        }
        return result;
    }

    /** Messages to this user in the given send status, oldest first. */
    public List<DBChatMessage> findByReceiverAndStatus(int toUserId, int status) {
        List<DBChatMessage> result = new ArrayList<>();
        try {
            result.addAll(getDao().queryBuilder().orderBy("timestamp", true)
                    .where().eq("toUser", toUserId).and().eq("status", status).query());
        } catch (Exception e) {
            Logger2.d(e);
        }
        return result;
    }

    /** The newest {@code limit} messages of the one-to-one chat with this user (sent or received), newest first. */
    public List<DBChatMessage> findByPartner(int userId, long limit) {
        List<DBChatMessage> result = new ArrayList<>();
        try {
            result.addAll(getDao().queryBuilder().orderBy("timestamp", false).orderBy("id", false).limit(limit)
                    .where().eq("fromUser", userId).or().eq("toUser", userId).query());
        } catch (Exception e) {
            Logger2.d(e);
        }
        return result;
    }

    public boolean existsByMessageId(long messageId) {
        try {
            return getDao().queryBuilder().where().eq("msgId", messageId).countOf() > 0;
        } catch (Exception e) {
            Logger2.d(e);
        }
        return false;
    }

    public void save(DBChatMessage message) {
        try {
            getDao().createOrUpdate(message);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }

    /** Updates or inserts all messages in one transaction. */
    public void saveAll(final List<DBChatMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        try {
            final Dao<DBChatMessage, Integer> dao = getDao();
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (DBChatMessage message : messages) {
                        dao.createOrUpdate(message);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}

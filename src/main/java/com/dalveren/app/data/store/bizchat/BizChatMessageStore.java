package com.dalveren.app.data.store.bizchat;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.database.orm.dao.bizchat.BizChatMessageDao;

import java.util.List;

/**
 * Messages of the business chats in the local database. Pages of a conversation are read around a
 * pivot message; messages being sent are found by their request id.
 */
public class BizChatMessageStore {
    private final BizChatMessageDao dao;

    public BizChatMessageStore() {
        this(SPDatabaseManager.getInstance().getBizChatMessageDao());
    }

    BizChatMessageStore(BizChatMessageDao dao) {
        this.dao = dao;
    }

    /** The message being sent under this request id, or null. */
    public DBBizChatMessage getMessageByRequestId(String requestId) {
        if (requestId == null) {
            return null;
        }
        return dao.getByRequestId(requestId);
    }

    /** The newest messages of the conversation, newest first (at least 20 are read). */
    public List<DBBizChatMessage> getMessages(long convId, int count) {
        return dao.getLatestMessages(convId, count);
    }

    /** The newest message of the conversation, or null when it has none. */
    public DBBizChatMessage getMessage(long convId) {
        List<DBBizChatMessage> latest = dao.getLatestMessages(convId, 1);
        return latest.isEmpty() ? null : latest.get(0);
    }

    /** Messages older than the pivot message (and the pivot when {@code include}). */
    public List<DBBizChatMessage> getMessagesBefore(long convId, long messageId, int count, boolean include) {
        return dao.getMessagesBefore(convId, messageId, count, include);
    }

    /** Messages newer than the pivot message (and the pivot when {@code include}). */
    public List<DBBizChatMessage> getMessagesAfter(long convId, long messageId, int count, boolean include) {
        return dao.getMessagesAfter(convId, messageId, count, include);
    }

    /** Whether the server message with this id is stored. */
    public boolean hasMessage(long messageId) {
        return dao.hasMessage(messageId);
    }

    public void insertMessage(DBBizChatMessage message) {
        dao.saveMessage(message);
    }

    public void deleteMessage(DBBizChatMessage message) {
        dao.deleteMessage(message);
    }

    /** Stores the message, replacing its stored row. */
    public void updateMessage(DBBizChatMessage message) {
        dao.saveMessage(message);
    }
}

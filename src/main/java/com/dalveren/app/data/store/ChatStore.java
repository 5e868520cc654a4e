package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.database.orm.dao.ChatDao;
import com.dalveren.app.database.orm.dao.DBChatMessageDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The logged-in user's one-to-one chat messages in the local database. Received messages are
 * stored by their server message id; messages being sent are stored at once with a request id and
 * updated when the server answers.
 */
public class ChatStore {
    /** Send status of a video message still being uploaded or transcoded. */
    public static final int STATUS_PROCESSING = 6;

    private final DBChatMessageDao messageDao;
    private final ChatDao chatDao;

    public ChatStore() {
        this(SPDatabaseManager.getInstance().getDBChatMessageDao(), SPDatabaseManager.getInstance().getChatDao());
    }

    ChatStore(DBChatMessageDao messageDao, ChatDao chatDao) {
        this.messageDao = messageDao;
        this.chatDao = chatDao;
    }

    /** Removes every stored message of this one-to-one chat. */
    public void removeChatMessages(long pchatId) {
        messageDao.removeByPChatId(pchatId);
    }

    /** The message with this server id, or null. */
    public DBChatMessage getMessage(long messageId) {
        return messageDao.findByMessageId(messageId);
    }

    /** Same as {@link #getMessage(long)}. */
    public DBChatMessage getMessageById(long messageId) {
        return messageDao.findByMessageId(messageId);
    }

    public boolean hasMessage(long messageId) {
        return messageDao.existsByMessageId(messageId);
    }

    /** The message being sent under this request id, or null. */
    public DBChatMessage getMessageByRequestId(String requestId) {
        if (requestId == null) {
            return null;
        }
        return messageDao.findByRequestId(requestId);
    }

    /**
     * The messages with these server ids, in the order of the ids; ids with no stored message are
     * left out.
     */
    public List<DBChatMessage> getMessagesByIds(List<Long> messageIds) {
        if (messageIds == null || messageIds.isEmpty()) {
            return Collections.emptyList();
        }
        Map<Long, DBChatMessage> byId = new HashMap<>();
        for (DBChatMessage message : messageDao.findByMessageIds(messageIds)) {
            byId.put(message.getMessageId(), message);
        }
        List<DBChatMessage> result = new ArrayList<>();
        for (Long id : messageIds) {
            DBChatMessage message = byId.get(id);
            if (message != null) {
                result.add(message);
            }
        }
        return result;
    }

    /** Video messages to this user that are still being processed, oldest first. */
    public List<DBChatMessage> getAllProcessingMessage(int toUserId) {
        return messageDao.findByReceiverAndStatus(toUserId, STATUS_PROCESSING);
    }

    /** The ids of the users the logged-in user has a chat with, most recent chat first. */
    /** The newest {@code limit} stored messages of the one-to-one chat with this user, newest first. */
    public List<DBChatMessage> getChatMessages(int userId, int limit) {
        return messageDao.findByPartner(userId, limit);
    }

    public List<Integer> getChatUserIds() {
        Set<Integer> ids = new LinkedHashSet<>();
        List<DBChat> chats = chatDao.findAllSortedByLastMsgTime();
        if (chats != null) {
            for (DBChat chat : chats) {
                ids.add(chat.getUserId());
            }
        }
        return new ArrayList<>(ids);
    }

    /** Stores a new message, or updates it when its row exists. */
    public void saveMessage(DBChatMessage message) {
        messageDao.save(message);
    }

    /** Same as {@link #saveMessage}. */
    public void insert(DBChatMessage message) {
        messageDao.save(message);
    }

    public void updateMessage(DBChatMessage message) {
        messageDao.save(message);
    }

    public void updateMessages(List<DBChatMessage> messages) {
        messageDao.saveAll(messages);
    }
}

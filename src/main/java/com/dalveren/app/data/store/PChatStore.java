package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.database.orm.dao.ChatDao;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The logged-in user's one-to-one chats (one row per other user) in the local database: the
 * chat id, the last message and the broadcast whitelist state.
 */
public class PChatStore {
    private final ChatDao chatDao;

    public PChatStore() {
        this(SPDatabaseManager.getInstance().getChatDao());
    }

    PChatStore(ChatDao chatDao) {
        this.chatDao = chatDao;
    }

    /** The chat with this other user, or null. */
    /** The ids of the users the logged-in user has a chat with, most recent chat first. */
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

    public DBChat getChat(int userId) {
        return chatDao.findByUserId(userId);
    }

    /** Same as {@link #getChat(int)}. */
    public DBChat getChatByUserId(int userId) {
        return chatDao.findByUserId(userId);
    }

    /** Same as {@link #getChat(int)}. */
    public DBChat getChatForUser(int userId) {
        return chatDao.findByUserId(userId);
    }

    /** The chat with this chat id, or null. */
    public DBChat getChatById(long chatId) {
        return chatDao.findById(chatId);
    }

    /** Stores the chat, replacing the stored row with the same chat id. */
    public void saveChat(DBChat chat) {
        chatDao.save(chat);
    }

    /** Same as {@link #saveChat}. */
    public void update(DBChat chat) {
        chatDao.save(chat);
    }

    /** Same as {@link #saveChat}. */
    public void updateChat(DBChat chat) {
        chatDao.save(chat);
    }
}

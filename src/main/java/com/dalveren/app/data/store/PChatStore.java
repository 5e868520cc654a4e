package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.database.orm.dao.ChatDao;

import java.util.ArrayList;
import java.util.List;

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

    /** The ids of the users the logged-in user has a chat with, most recent chat first. */
    public List<Integer> getChatUserIds() {
        List<Integer> ids = new ArrayList<>();
        List<DBChat> chats = chatDao.findAllSortedByLastMsgTime();
        if (chats != null) {
            for (DBChat chat : chats) {
                if (!ids.contains(chat.getUserId())) {
                    ids.add(chat.getUserId());
                }
            }
        }
        return ids;
    }

    /** Removes the chat with this chat id. */
    public void removeChat(long chatId) {
        chatDao.removeById(chatId);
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

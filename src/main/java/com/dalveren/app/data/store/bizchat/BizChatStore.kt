/*
 * Wraps the shared database manager's chat DAO for deleting, reading and saving chats by
 * conversation id.
 */
package com.dalveren.app.data.store.bizchat

import com.dalveren.app.database.SPDatabaseManager
import com.dalveren.app.database.orm.bean.bizchat.DBBizChat

class BizChatStore {

    private val chatDao by lazy {
        SPDatabaseManager.getInstance().bizChatDao
    }

    fun deleteChat(convId: Long) {
        // Ids of zero or below are skipped without a DAO call.
        if (convId > 0) chatDao.deleteByConvId(convId)
    }

    fun getChat(convId: Long): DBBizChat? {
        return chatDao.getByConvId(convId)
    }

    fun saveChat(chat: DBBizChat) {
        chatDao.saveChat(chat)
    }
}

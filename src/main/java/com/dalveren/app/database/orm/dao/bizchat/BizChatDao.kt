package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.database.orm.bean.bizchat.DBBizChat

class BizChatDao(helper: DatabaseHelper) : BaseDao<DBBizChat, Long>(helper, DBBizChat::class.java) {
    /**
     * Delete the chat of the given conversation.
     */
    fun deleteByConvId(conversationId: Long) {
        // Failures are only logged, so callers get no signal when the delete did not happen.
        try {
            val builder = dao.deleteBuilder()
            val where = builder.where()
            where.eq("conv_id", conversationId)
            builder.delete()
        } catch (t: Throwable) {
            Logger2.d(t)
        }
    }

    /**
     * Get the chat of the given conversation, or null if there is none.
     */
    fun getByConvId(conversationId: Long): DBBizChat? {
        return try {
            // If several rows share the conversation id, the first returned row wins. A query
            // error also gives null.
            dao.queryForEq("conv_id", conversationId)?.firstOrNull()
        } catch (t: Throwable) {
            Logger2.d(t)
            null
        }
    }

    /**
     * Save or update the given chat.
     */
    fun saveChat(chat: DBBizChat) {
        try {
            // Inserts when no row has this id, otherwise overwrites it. Failures are only logged.
            dao.createOrUpdate(chat)
        } catch (t: Throwable) {
            Logger2.d(t)
        }
    }
}

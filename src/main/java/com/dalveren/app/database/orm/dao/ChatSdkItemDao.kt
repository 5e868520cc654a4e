/*
 * Stores string values under string keys, one DBChatSdkItem row per key, through the inherited
 * dao.
 */
package com.dalveren.app.database.orm.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.database.orm.bean.chatP2P.DBChatSdkItem
import java.sql.SQLException

class ChatSdkItemDao(helper: DatabaseHelper) : BaseDao<DBChatSdkItem, String>(helper, DBChatSdkItem::class.java) {
    /**
     * Returns null when the key has no row or the query throws.
     */
    fun getValueByKey(key: String): String? {
        try {
            return dao.queryForId(key)?.value
        } catch (ex: SQLException) {
            Logger2.d(ex)
            return null
        }
    }

    /**
     * Inserts or overwrites the row for the key; a failure is only logged.
     */
    fun saveValue(key: String, value: String) {
        try {
            dao.createOrUpdate(DBChatSdkItem(key, value))
        } catch (ex: SQLException) {
            Logger2.d(ex)
        }
    }
}

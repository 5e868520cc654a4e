/*
 * Stores conversation member rows through BaseDao's ORMLite DAO, with a batch save, a lookup by a
 * list of conversation_id values and a lookup by shop and user. Each method catches its exception
 * and logs it, so a failure looks like an empty result.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import java.sql.SQLException
import java.util.concurrent.Callable

class ConversationMemberDao2(helper: com.ixtefen.android.appkit.database.DatabaseHelper) :
    com.ixtefen.android.appkit.database.dao.BaseDao<BuyerConversationInfo, Long>(
        helper,
        BuyerConversationInfo::class.java
    ) {

    fun getByConversationIds(conversationIds: List<Long>): List<BuyerConversationInfo> {
        return try {
            // Returns every row whose conversation_id is in the given list, in no set order.
            dao.queryBuilder().where()
                .`in`("conversation_id", conversationIds)
                .query()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            emptyList()
        }
    }

    fun saveParticipants(objects: List<BuyerConversationInfo>) {
        if (objects.isEmpty()) return
        try {
            // All rows are written in one batch. The first failed createOrUpdate aborts the rest.
            dao.callBatchTasks(Callable {
                objects.forEach {
                    dao.createOrUpdate(it)
                }
            })
        } catch (ex: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
        }
    }

    fun findByShopAndUser(shopId: Int, userId: Int): BuyerConversationInfo? {
        return try {
            // Both shop_id and user_id must match. If several rows match, the first one returned
            // is used.
            dao.queryBuilder()
                .where()
                .eq("shop_id", shopId)
                .and()
                .eq("user_id", userId)
                .query()
                ?.firstOrNull()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            null
        }
    }
}

/*
 * Buyer conversation row, extending ConversationBase with two extra columns. The two update
 * methods call the base version first and then apply their own fields. Each catches and logs its
 * own exceptions, so a parse failure leaves partially updated state rather than propagating.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationResponse
import com.dalveren.app.ui.subaccount.ui.base.parseLongTruncated
import com.ixtefen.android.appkit.logging.Logger2

@DatabaseTable(tableName = "sp_sa_to_buyer_conversation")
open class BuyerConversation : ConversationBase() {
    companion object {
        @JvmStatic
        fun getCreateTableSql(): String {
            return """
            CREATE TABLE `sp_sa_to_buyer_conversation` (`biz_id` INTEGER , `conv_ext_id` VARCHAR , `conversation_id` BIGINT , `create_time` BIGINT , `last_clear_time` BIGINT , `last_message_id` BIGINT , `last_message_time` BIGINT , `last_msg_nano_time` VARCHAR , `last_msg_req_id` VARCHAR , `last_msg_req_time` BIGINT , `last_read_message_id` BIGINT , `max_option_hide_time` BIGINT , `pinned` SMALLINT , `unread_count` INTEGER , `update_time` BIGINT , `user_id` INTEGER , PRIMARY KEY (`conversation_id`) );
            """.trimIndent()
        }
    }

    /**
     * Only updateFromResponse sets this. A sync update keeps the stored value.
     */
    @DatabaseField(columnName = "max_option_hide_time")
    var maxOptionHideTime = 0L

    @DatabaseField(columnName = "conv_ext_id")
    var convExtId = ""
        private set

    /**
     * super runs first, so the base fields are updated even if parsing maxOptionHideTime then
     * throws.
     */
    override fun updateFromResponse(response: SAConversationData) {
        super.updateFromResponse(response)
        try {
            maxOptionHideTime = parseLongTruncated(response.maxOptionHideTime)
            // A null convExtID keeps the previous value instead of clearing it.
            response.convExtID?.let {
                convExtId = it
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    /**
     * The sync response carries no max option hide time, so only convExtId is refreshed beyond the
     * base fields.
     */
    override fun updateFromSyncResponse(response: SAConversationResponse) {
        super.updateFromSyncResponse(response)
        try {
            response.convExtID?.let {
                convExtId = it
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}

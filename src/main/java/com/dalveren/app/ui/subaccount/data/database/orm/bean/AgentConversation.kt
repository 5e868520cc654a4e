/*
 * ORMLite entity for the sp_sa_to_agent_conversation table, reusing every field of
 * ConversationBase unchanged.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "sp_sa_to_agent_conversation")
class AgentConversation : ConversationBase() {

    companion object {
        @JvmStatic
        fun getCreateTableSql(): String {
            // The 14 columns match the 14 fields of ConversationBase one for one. conversation_id
            // is the primary key, mirroring the id field there.
            return """
            CREATE TABLE `sp_sa_to_agent_conversation` (`biz_id` INTEGER , `conversation_id` BIGINT , `create_time` BIGINT , `last_clear_time` BIGINT , `last_message_id` BIGINT , `last_message_time` BIGINT , `last_msg_nano_time` VARCHAR , `last_msg_req_id` VARCHAR , `last_msg_req_time` BIGINT , `last_read_message_id` BIGINT , `pinned` SMALLINT , `unread_count` INTEGER , `update_time` BIGINT , `user_id` INTEGER , PRIMARY KEY (`conversation_id`) );
            """.trimIndent()
        }
    }
}

/*
 * ORMLite entity for the sp_sa_to_agent_chat_message table. It declares no columns of its own, so
 * every mapped field comes from SAChatMessageRecord. The companion object supplies the raw DDL for
 * the table and its indexes.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "sp_sa_to_agent_chat_message")
class AgentChatMessage : SAChatMessageRecord() {

    companion object {
        @JvmStatic
        fun getCreateTableSql(): String {
            // The local `id` autoincrements, so each row gets a key separate from chat_message_id.
            // These columns must stay in step with the fields of SAChatMessageRecord.
            return "CREATE TABLE `sp_sa_to_agent_chat_message` (  `id` INTEGER PRIMARY KEY AUTOINCREMENT,  `chat_message_id` BIGINT,  `conv_id` BIGINT,  `biz_id` INTEGER,  `from_user` INTEGER,  `is_receiver` INTEGER DEFAULT 0,  `content` BLOB,  `timestamp` INTEGER,  `type` INTEGER,  `opt` INTEGER,  `custom_preview_text` VARCHAR DEFAULT '',  `status` INTEGER,  `requestId` VARCHAR,  `error_content` VARCHAR,  `is_invisible_local` INTEGER DEFAULT 0,  `entry_point` INTEGER);"
        }

        @JvmStatic
        fun getCreateIndexSql(): String {
            // One string holds three semicolon-separated CREATE INDEX statements, on
            // chat_message_id, conv_id and from_user.
            return "CREATE INDEX `sp_sa_to_agent_chat_message_chat_message_id_idx` ON `sp_sa_to_agent_chat_message` ( `chat_message_id` );CREATE INDEX `sp_sa_to_agent_chat_message_conv_id_idx` ON `sp_sa_to_agent_chat_message` ( `conv_id` );CREATE INDEX `sp_sa_to_agent_chat_message_from_user_idx` ON `sp_sa_to_agent_chat_message` ( `from_user` );"
        }
    }
}

/*
 * ORMLite entity for buyer chat messages. It inherits the shared message columns from
 * SAChatMessageRecord and adds ten buyer-specific fields. Its DDL is the agent-message table's
 * columns plus those ten, and its index SQL adds a to_user index to the three shared ones.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "sp_sa_to_buyer_chat_message")
class BuyerChatMessage : SAChatMessageRecord() {

    companion object {
        @JvmStatic
        fun getCreateTableSql(): String {
            // The columns after entry_point correspond, by name, to the ten fields declared below.
            // Adding or removing one of those fields means editing this string too.
            return "CREATE TABLE `sp_sa_to_buyer_chat_message` (  `id` INTEGER PRIMARY KEY AUTOINCREMENT,  `chat_message_id` BIGINT,  `conv_id` BIGINT,  `biz_id` INTEGER,  `from_user` INTEGER,  `is_receiver` INTEGER DEFAULT 0,  `content` BLOB,  `timestamp` INTEGER,  `type` INTEGER,  `opt` INTEGER,  `custom_preview_text` VARCHAR DEFAULT '',  `status` INTEGER,  `requestId` VARCHAR,  `error_content` VARCHAR,  `is_invisible_local` INTEGER DEFAULT 0,  `entry_point` INTEGER,  `to_user` INTEGER,  `order_id` BIGINT,  `shop_id` INTEGER,  `item_id` BIGINT,  `model_id` BIGINT,  `text_content` VARCHAR,  `msg_src` INTEGER,  `crm_activity_id` VARCHAR,  `chat_send_opt` BLOB,  `scam_option` INTEGER);"
        }

        @JvmStatic
        fun getCreateIndexSql(): String {
            // There are four semicolon-separated statements. The last one indexes to_user, which
            // matches index = true on toUser.
            return "CREATE INDEX `sp_sa_to_buyer_chat_message_chat_message_id_idx` ON `sp_sa_to_buyer_chat_message` ( `chat_message_id` );CREATE INDEX `sp_sa_to_buyer_chat_message_conv_id_idx` ON `sp_sa_to_buyer_chat_message` ( `conv_id` );CREATE INDEX `sp_sa_to_buyer_chat_message_from_user_idx` ON `sp_sa_to_buyer_chat_message` ( `from_user` );CREATE INDEX `sp_sa_to_buyer_chat_message_to_user_idx` ON `sp_sa_to_buyer_chat_message` ( `to_user` );"
        }
    }

    /**
     * index = true keeps ORMLite's own table creation consistent with the to_user index in
     * getCreateIndexSql.
     */
    @DatabaseField(columnName = "to_user", index = true)
    var toUser = 0

    @DatabaseField(columnName = "order_id")
    var orderId = 0L

    @DatabaseField(columnName = "shop_id")
    var shopId = 0

    @DatabaseField(columnName = "item_id")
    var itemId = 0L

    @DatabaseField(columnName = "model_id")
    var modelId = 0L

    @DatabaseField(columnName = "text_content")
    var textContent: String? = null

    @DatabaseField(columnName = "msg_src")
    var msgSrc = 0

    /**
     * DataType.BYTE_ARRAY makes ORMLite store the array as raw bytes in the BLOB column.
     */
    @DatabaseField(columnName = "chat_send_opt", dataType = DataType.BYTE_ARRAY)
    var chatSendOption: ByteArray? = null

    @DatabaseField(columnName = "crm_activity_id")
    var crmActivityId: String? = null

    /**
     * The setter is private and nothing here assigns it, so the value changes only when ORMLite
     * writes the field while loading a row.
     */
    @DatabaseField(columnName = "scam_option")
    var scamOption = 0
        private set
}

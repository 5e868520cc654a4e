/*
 * Caches buyer-conversation metadata keyed by conversation id. updateFromResponse fills it from a
 * ConvInfo's common data, the buyer-side conversation info and that info's nested user record.
 * Most setters are private; conversationStatus, createdTime and callerHasAccess are publicly
 * writable.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.dalveren.app.ui.subaccount.data.network.model.ConvInfo
import com.dalveren.app.ui.subaccount.ui.base.parseLongSafe

@DatabaseTable(tableName = "sp_sa_to_buyer_conversation_info")
class BuyerConversationInfo {
    /**
     * This is the ORMLite id, so a save with an existing id overwrites that conversation's row.
     */
    @DatabaseField(id = true, columnName = "conversation_id")
    var conversationId = 0L
        private set

    @DatabaseField(columnName = "seller_user_id")
    var sellerUserId = 0
        private set

    @DatabaseField(columnName = "biz_id")
    var bizId = 0
        private set

    @DatabaseField(columnName = "shop_id")
    var shopId = 0
        private set

    @DatabaseField(columnName = "user_id")
    var userId = 0
        private set

    @DatabaseField(columnName = "region")
    var region = ""
        private set

    @DatabaseField(columnName = "shop_name")
    var shopName = ""
        private set

    /**
     * The setter is public, so code outside updateFromResponse can change this status.
     */
    @DatabaseField(columnName = "conversation_status")
    var conversationStatus = ""

    @DatabaseField(columnName = "user_name")
    var userName = ""
        private set

    @DatabaseField(columnName = "avatar_url")
    var avatarUrl = ""
        private set

    @DatabaseField(columnName = "nick_name")
    var nickName = ""
        private set

    /**
     * It defaults to construction time and is never touched by updateFromResponse.
     */
    @DatabaseField(columnName = "created_time")
    var createdTime = System.currentTimeMillis()

    @DatabaseField(columnName = "conv_ext_id")
    var convExtId: String = ""
        private set

    /**
     * The default is true, and a null callerHasAccess in a response also yields true.
     */
    @DatabaseField(columnName = "caller_has_access")
    var callerHasAccess = true

    /**
     * Only sections whose object is non-null are applied. The user fields change only when both
     * the buyer info and its nested user info are present.
     */
    fun updateFromResponse(response: ConvInfo) {
        response.commonConversationData?.let { convData ->
            conversationId = parseLongSafe(convData.conversationId)
            bizId = convData.bizId ?: 0
        }

        response.subaccountBuyerConvInfo?.let { convInfo ->
            region = convInfo.region ?: ""
            shopName = convInfo.shopName ?: ""
            conversationStatus = convInfo.conversationStatus ?: ""
            sellerUserId = convInfo.sellerUserId ?: 0
            shopId = convInfo.shopId ?: 0
            // Unlike BuyerConversation, a null value here overwrites any earlier ID with an empty
            // string.
            convExtId = convInfo.convExtId ?: ""
            callerHasAccess = convInfo.callerHasAccess ?: true

            convInfo.shopeeUserInfo?.let { userInfo ->
                userId = userInfo.userId ?: 0
                userName = userInfo.userName ?: ""
                avatarUrl = userInfo.avatarUrl ?: ""
                nickName = userInfo.nickName ?: ""
            }
        }
    }

    companion object {
        @JvmStatic
        fun getCreateTableSql(): String {
            // Booleans are stored as SMALLINT. conversation_id is the primary key to match the id
            // annotation.
            return """
              CREATE TABLE `sp_sa_to_buyer_conversation_info` (`avatar_url` VARCHAR , `biz_id` INTEGER , `caller_has_access` SMALLINT , `conv_ext_id` VARCHAR , `conversation_id` BIGINT , `conversation_status` VARCHAR , `created_time` BIGINT , `nick_name` VARCHAR , `region` VARCHAR , `seller_user_id` INTEGER , `shop_id` INTEGER , `shop_name` VARCHAR , `user_id` INTEGER , `user_name` VARCHAR , PRIMARY KEY (`conversation_id`) );
            """.trimIndent()
        }
    }
}

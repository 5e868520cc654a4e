/*
 * Caches conversation metadata for an agent conversation, keyed by conversation id.
 * updateFromResponse is the only in-class writer of the privately-set fields. It copies the common
 * conversation data and the opposite sub-account's user info from a ConvInfo, and
 * getCreateTableSql gives the matching DDL.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.dalveren.app.ui.subaccount.data.network.model.ConvInfo
import com.dalveren.app.ui.subaccount.ui.base.parseLongSafe

@DatabaseTable(tableName = "sp_sa_to_agent_conversation_info")
class AgentConversationInfo {

    /**
     * This is the ORMLite id, so saving with the same conversationId replaces the earlier row.
     */
    @DatabaseField(id = true, columnName = "conversation_id")
    var conversationId = 0L
        private set

    @DatabaseField(columnName = "opposite_user_id")
    var oppositeUserId = 0
        private set

    @DatabaseField(columnName = "biz_id")
    var bizId = 0
        private set

    @DatabaseField(columnName = "tob_user_id")
    var toBUserId = 0
        private set

    @DatabaseField(columnName = "user_name")
    var userName = ""
        private set

    @DatabaseField(columnName = "distribution_Status")
    var distributionStatus = ""
        private set

    /**
     * This is set when the object is constructed, and updateFromResponse never changes it.
     */
    @DatabaseField(columnName = "created_time")
    var createdTime = System.currentTimeMillis()
        private set

    @DatabaseField(columnName = "same_team_as_caller")
    var isSameTeamAsCaller = false
        private set

    /**
     * Each block runs only if its nested object is non-null, so a missing section leaves earlier
     * values intact. Null leaf values inside a present section reset to 0, empty or false.
     */
    fun updateFromResponse(response: ConvInfo) {
        response.commonConversationData?.let { convData ->
            conversationId = parseLongSafe(convData.conversationId)
            bizId = convData.bizId ?: 0
            oppositeUserId = convData.oppositeUserId ?: 0
        }

        response.subaccountSubaccountConvInfo?.let { convInfo ->
            convInfo.oppositeSubaccountUserInfo?.let {userInfo ->
                toBUserId = userInfo.tobUserId ?: 0
                userName = userInfo.username ?: ""
                distributionStatus = userInfo.distributionStatus ?: ""
                isSameTeamAsCaller = userInfo.sameTeamAsCaller ?: false
            }
        }
    }

    companion object {
        @JvmStatic
        fun getCreateTableSql(): String {
            // Column names must match the annotations, including the capital S in
            // distribution_Status. The boolean is stored as SMALLINT.
            return """
              CREATE TABLE `sp_sa_to_agent_conversation_info` (`biz_id` INTEGER , `conversation_id` BIGINT , `created_time` BIGINT , `distribution_Status` VARCHAR , `opposite_user_id` INTEGER , `same_team_as_caller` SMALLINT , `tob_user_id` INTEGER , `user_name` VARCHAR , PRIMARY KEY (`conversation_id`) );
            """.trimIndent()
        }
    }
}

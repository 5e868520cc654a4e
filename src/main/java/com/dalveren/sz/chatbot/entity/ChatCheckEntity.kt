/*
 * Carries a chat's existence flag, status, queue position and agent name.
 */
package com.dalveren.sz.chatbot.entity

import com.dalveren.sdk.bean.BaseBean

data class ChatCheckEntity(
    val `is_exist`: Int,
    val `status`: Int,
    val `queue_position`: String,
    val `agent_name`: String
) : BaseBean()

/*
 * Converts chat session data field by field between ChatDataEntity and ChatLocalCacheEntity. The
 * two types use different status scales, and the when blocks translate between them, except in
 * toChatLocalCacheKeepStatus. @file:JvmName makes Java see these functions on class
 * ChatEntityMapperKt.
 */
@file:JvmName("ChatEntityMapperKt")

package com.dalveren.sz.chatbot.util

import com.dalveren.sz.chatbot.entity.ChatDataEntity
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity

/**
 * Worked round trip: cache status 40 becomes chat status 1, and toChatLocalCacheEntity maps it
 * back to 40. Status 50 becomes 3 and returns as 50. Cache status 30, or any other value, becomes
 * 0 and returns as 30.
 */
fun toChatDataEntity(chatCacheData: ChatLocalCacheEntity): ChatDataEntity {
    return ChatDataEntity().apply {
        session_key = chatCacheData.sessionKey
        session_id = chatCacheData.sessionId
        chat_key = chatCacheData.chatKey
        queuing_avatar = chatCacheData.queuingAvatar
        agent_avatar = chatCacheData.agentAvatar
        pooling_domain = chatCacheData.poolingDomain
        // Cache status 40 -> chat status 1, 50 -> 3, anything else -> 0
        chat_status = when (chatCacheData.status) {
            40 -> 1
            50 -> 3
            else -> 0
        }
        // Long.toInt keeps only the low 32 bits, so a count above Int.MAX_VALUE wraps; for
        // example, 4294967297 becomes 1.
        status_num = chatCacheData.statusNum.toInt()
        isHas_show = chatCacheData.showFeedback
        isShow = chatCacheData.show
    }
}

fun toChatLocalCacheEntity(chatDataEntity: ChatDataEntity): ChatLocalCacheEntity {
    return ChatLocalCacheEntity(
        sessionKey = chatDataEntity.session_key,
        sessionId = chatDataEntity.session_id,
        chatKey = chatDataEntity.chat_key,
        queuingAvatar = chatDataEntity.queuing_avatar,
        agentAvatar = chatDataEntity.agent_avatar,
        poolingDomain = chatDataEntity.pooling_domain,
        // Chat status 0 -> cache status 30, 1 or 2 -> 40, anything else -> 50
        status = when (chatDataEntity.chat_status) {
            0 -> 30
            1, 2 -> 40
            else -> 50
        },
        statusNum = chatDataEntity.status_num.toLong(),
        showFeedback = chatDataEntity.isHas_show,
        show = chatDataEntity.isShow
    )
}

/**
 * Copies the same fields as toChatLocalCacheEntity, but stores chat_status untranslated; for
 * example, chat status 3 is cached as 3, not 50.
 */
fun toChatLocalCacheKeepStatus(chatDataEntity: ChatDataEntity): ChatLocalCacheEntity {
    return ChatLocalCacheEntity(
        sessionKey = chatDataEntity.session_key,
        sessionId = chatDataEntity.session_id,
        chatKey = chatDataEntity.chat_key,
        queuingAvatar = chatDataEntity.queuing_avatar,
        agentAvatar = chatDataEntity.agent_avatar,
        poolingDomain = chatDataEntity.pooling_domain,
        status = chatDataEntity.chat_status,
        statusNum = chatDataEntity.status_num.toLong(),
        showFeedback = chatDataEntity.isHas_show,
        show = chatDataEntity.isShow
    )
}

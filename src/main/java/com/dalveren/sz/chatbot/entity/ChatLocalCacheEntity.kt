/*
 * Chat session state kept in a local cache: keys, avatars, poolingDomain and status, plus flags
 * for the feedback entry; every field is var, so it can be changed in place.
 */
package com.dalveren.sz.chatbot.entity

import com.dalveren.sdk.bean.BaseBean

data class ChatLocalCacheEntity(
    var sessionKey: String,
    var sessionId: String,
    var chatKey: String,
    var queuingAvatar: String,
    var agentAvatar: String,
    var poolingDomain: String,
    var status: Int,
    var statusNum: Long,
    var showFeedback: Boolean,//是否展示反馈的入口
    var show: Boolean// 反馈入口置灰时的状态
) : BaseBean()

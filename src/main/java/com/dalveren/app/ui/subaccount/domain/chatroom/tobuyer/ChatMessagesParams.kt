/*
 * Pairs a presenter id with its list of chat messages as a ResultCode result.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.domain.interactor.base.ResultCode

class ChatMessagesParams(val presenterId: Int, val messages: List<ChatMessage>) : ResultCode()

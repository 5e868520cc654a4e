/*
 * Wraps a single arriving chat message as an immutable value.
 */
package com.dalveren.app.ui.subaccount

import com.dalveren.app.data.viewmodel.chat.ChatMessage

data class SAChatArriveWithDataResult(
    val chatMessage: ChatMessage
)

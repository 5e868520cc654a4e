/*
 * A message is clickable whenever sort is recent; otherwise it must be non-null with its type in
 * filterIds.
 */
package com.dalveren.app.ui.chat2

import com.dalveren.app.data.viewmodel.chat.ChatMessage

fun ChatFilterState.isMessageClickable(message: ChatMessage?): Boolean {
    val isFilteredMessage = message != null && message.type in filterIds
    return isSortRecent || isFilteredMessage
}

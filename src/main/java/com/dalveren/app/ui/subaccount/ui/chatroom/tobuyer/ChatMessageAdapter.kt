/*
 * Extends the chat adapter to record every position it binds. Keys are adapter positions at bind
 * time, not messages, and this class only adds entries, never removes them.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.ItemFactory
import com.dalveren.app.ui.chat2.ChatAdapterFactory

class ChatMessageAdapter(
    renderer: ItemFactory<ChatMessage>
) : ChatAdapterFactory.ChatAdapter(renderer) {

    // positions that have been bound at least once
    val boundPositions: HashMap<Int, Boolean> = HashMap()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        boundPositions[position] = true
    }

}

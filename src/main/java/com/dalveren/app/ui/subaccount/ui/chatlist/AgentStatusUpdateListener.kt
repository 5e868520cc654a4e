package com.dalveren.app.ui.subaccount.ui.chatlist

/** Told when the agent picks another distribution status in the chat list's action bar. */
fun interface AgentStatusUpdateListener {
    fun onStatusUpdate(status: String)
}

/*
 * Passes each RecyclerView scroll event on to every listener in the list view's scrollListeners.
 * After each scroll it also refreshes the list view's go-to-last-message button.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import androidx.recyclerview.widget.RecyclerView

internal class ChatMessageScrollListener(private val listView: ChatMessageListView): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        listView.scrollListeners.forEach {
            it.onScrollStateChanged(recyclerView, newState)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        listView.scrollListeners.forEach {
            it.onScrolled(recyclerView, dx, dy)
        }
        // This runs after the forwarded listeners and only on actual scrolls, not on state
        // changes.
        listView.updateGoToLastMessageBtn()
    }
}

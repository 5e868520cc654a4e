/*
 * Lays out chat items as a vertical linear list with predictive item animations turned off, and
 * treats any exception thrown during a vertical scroll as a scroll of 0 pixels.
 */
package com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun supportsPredictiveItemAnimations(): Boolean = false

    override fun scrollVerticallyBy(dy: Int,
                                    recycler: RecyclerView.Recycler,
                                    state: RecyclerView.State): Int =
            try {
                super.scrollVerticallyBy(dy, recycler, state)
            } catch (e: Exception) {
                0
            }
}

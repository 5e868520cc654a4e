package com.dalveren.plugins.chat.common

import com.dalveren.sdk.modules.chat.internal.ChatSessionData
import com.dalveren.sdk.util.ThreadUtils
import java.lang.ref.WeakReference

/**
 * The chat screen the plug-in's transfer cards are shown in: a card keeps its session here when it
 * binds, so the network managers, which hold no view, can redraw the list once fetched statuses
 * are cached. Held weakly; a card leaving the session clears it.
 */
object ChatCommonUtils {
    private var session = WeakReference<ChatSessionData>(null)

    fun setupSessionData(sessionData: ChatSessionData?) {
        session = WeakReference(sessionData)
    }

    fun clear() {
        session = WeakReference(null)
    }

    /** Redraws every row of the chat list on the main thread; nothing when no screen is kept. */
    fun notifyDataChanged() {
        ThreadUtils.runOnUiThread {
            session.get()?.recyclerView?.adapter?.notifyDataSetChanged()
        }
    }
}

package com.dalveren.app.data.store

import com.google.gson.reflect.TypeToken
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.BooleanDataField
import com.dalveren.app.util.datastore.ObjectDataField
import com.dalveren.core.datastore.DataStore

/** The seller's chat message shortcuts (quick replies) and whether they are offered in chats. */
class ShortcutStore(store: DataStore) : BaseDataStore(store) {
    private val shortcuts = ObjectDataField<List<String>?>(
        store, "message_shortcuts", "[]", object : TypeToken<List<String>>() {})
    private val quickReplyEnabled = BooleanDataField(store, "quick_reply_enabled", false)

    /** A copy of the saved shortcuts, to change and save back. */
    val messageShortcuts: MutableList<String>
        get() = (shortcuts.getValue() ?: emptyList()).toMutableList()

    fun setMessageShortcuts(list: List<String>) = shortcuts.setValue(ArrayList(list))

    fun isQuickReplyEnabled(): Boolean = quickReplyEnabled.getValue()

    fun setQuickReplyEnabled(enabled: Boolean) = quickReplyEnabled.setValue(enabled)

    /** The shortcuts as the chat shows them: blank ones dropped, at most maxCount. */
    fun processShortcuts(list: List<String?>, maxCount: Int): List<String> =
        list.filterNotNull().map { it.trim() }.filter { it.isNotEmpty() }.take(maxCount)
            // While there is room, a free (empty) slot ends the list: the list screen's "add new shortcut" row.
            .let { if (it.size < maxCount) it + "" else it }
}

/*
 * Holds a shortcut option flag and its message strings, and derives indexed shortcut items and a
 * non-empty string list once, at construction.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.ui.chat2.MessageShortcutItem

data class MessageShortcutData(
    val isOptionOn: Boolean,
    val strings: List<String>
) {
    /**
     * Indexes come from the full list, so empty strings still take a position.
     */
    val shortcuts = strings.mapIndexed { index, message -> MessageShortcutItem(index, message) }

    val nonEmptyStrings = strings.filter { it.isNotEmpty() }
}

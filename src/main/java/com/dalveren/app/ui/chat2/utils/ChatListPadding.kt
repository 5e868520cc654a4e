/*
 * Pads two message lists in place with a placeholder header at index 0 and a placeholder footer at
 * the end, each a blank ChatMessage told apart only by its generatedId.
 */
package com.dalveren.app.ui.chat2.utils

import com.dalveren.app.data.viewmodel.chat.ChatMessage

fun addFakeHeadersAndFooters(
    chat3WebPEnable: Boolean,
    oldList: MutableList<ChatMessage>,
    newList: MutableList<ChatMessage>
) {
    if (chat3WebPEnable) {
        val fakeHeaderMessage = ChatMessage()
        fakeHeaderMessage.generatedId = "fake_header_message_id"
        val footerMessage = ChatMessage()
        footerMessage.generatedId = "footer_message_id"

        // The new list gets its own header and footer with different ids than the old list
        val anotherfakeHeaderMessage = ChatMessage()
        anotherfakeHeaderMessage.generatedId = "fake_header_message_id2"
        val anotherfooterMessage = ChatMessage()
        anotherfooterMessage.generatedId = "footer_message_id2"

        // The footer is appended before the header is inserted, so the footer lands after every
        // existing message, and an empty list ends up as just header then footer.
        oldList.add(footerMessage)
        oldList.add(0, fakeHeaderMessage)

        newList.add(anotherfooterMessage)
        newList.add(0, anotherfakeHeaderMessage)
    } else {
        val fakeHeaderMessage = ChatMessage()
        fakeHeaderMessage.generatedId = "fake_header_message_id"

        val footerMessage = ChatMessage()
        footerMessage.generatedId = "footer_message_id"

        oldList.add(footerMessage)
        oldList.add(0, fakeHeaderMessage)

        // Without the flag both lists receive the very same header and footer objects, so their
        // ids match across the two lists.
        newList.add(footerMessage)
        newList.add(0, fakeHeaderMessage)
    }
}

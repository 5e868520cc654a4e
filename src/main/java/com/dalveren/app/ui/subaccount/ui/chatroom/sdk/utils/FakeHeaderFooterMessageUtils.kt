/*
 * Adds placeholder items to both ends of an old and a new chat message list, with a header at
 * index 0 and a footer at the end. The placeholders are FakeMessage objects, whose identity is
 * their diff id alone.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.utils

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.ChatMessageItem

object FakeHeaderFooterMessageUtils {

  @JvmStatic
  fun addFakeHeaderFooter(
    shouldCheckGroup: Boolean,
    oldList: MutableList<ChatMessageItem>,
    newList: MutableList<ChatMessageItem>
  ) {
    // In this branch the new list gets separate instances with different diff ids, so its fakes
    // are unequal to the old list's. In the other branch both lists share the same two instances,
    // which compare equal.
    if (shouldCheckGroup) {
      val fakeHeader = createFakeMessage("fake_header_message_id")
      val fakeFooter = createFakeMessage("footer_message_id")

      val fakeHeader2 = createFakeMessage("fake_header_message_id2")
      val fakeFooter2 = createFakeMessage("footer_message_id2")

      oldList.add(fakeFooter)
      oldList.add(0, fakeHeader)

      newList.add(fakeFooter2)
      newList.add(0, fakeHeader2)
    } else {
      val fakeHeader = createFakeMessage("fake_header_message_id")
      val fakeFooter = createFakeMessage("footer_message_id")
      oldList.add(fakeFooter)
      oldList.add(0, fakeHeader)

      newList.add(fakeFooter)
      newList.add(0, fakeHeader)
    }
  }

  private fun createFakeMessage(diffId: String): FakeMessage {
    return FakeMessage(diffId)
  }

  /**
   * chatMessageId is 0 for every placeholder, so only chatMessageDiffId, equals and hashCode tell
   * placeholders apart.
   */
  class FakeMessage(private val diffId: String) : ChatMessageItem {
    override val chatMessageId: Long
      get() = 0
    override val chatMessageDiffId: String
      get() = diffId

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || javaClass != other.javaClass) return false

      other as FakeMessage

      return diffId == other.diffId
    }

    override fun hashCode(): Int {
      return diffId.hashCode()
    }
  }
}

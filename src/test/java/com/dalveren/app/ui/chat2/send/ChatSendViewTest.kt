package com.dalveren.app.ui.chat2.send

import android.content.ContextWrapper
import android.view.View
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Provider2
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.tools.ToolsConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatSendViewTest {
    private val sent = mutableListOf<Any?>()
    private val listener = EventBusListener { sent.add(it.data) }

    @After
    fun tearDown() = EventBus.unregister("ON_SEND", listener, EventBus.BusType.UI_BUS)

    @Test
    fun sendPostsTheTrimmedTextAndEmptiesTheField() {
        val app = RuntimeEnvironment.getApplication()
        ToolsConfig.application = app
        EventBus.register("ON_SEND", listener, EventBus.BusType.UI_BUS)
        val component = object : ChatSendViewBase.Component {
            override fun inject(view: ChatSendViewBase) { view.uiEventBus = EventBusHelper() }
        }
        val context = object : ContextWrapper(app), Provider2<Any> { override fun get(): Any = component }
        val bar = ChatSendView2_(context, null)
        bar.onFinishInflate()

        assertEquals(View.GONE, bar.sendButton.visibility)
        bar.chatEdit.setText("  hello ")
        assertEquals(View.VISIBLE, bar.sendButton.visibility)
        assertEquals(View.GONE, bar.moreButton.visibility)
        bar.sendButton.performClick()

        assertEquals(listOf<Any?>("hello"), sent)
        assertEquals("", bar.chatEdit.text.toString())
        assertEquals(View.VISIBLE, bar.moreButton.visibility)
    }

    @Test
    fun theOpenPanelsButtonStaysSelectedUntilTheRoomResetsIt() {
        val app = RuntimeEnvironment.getApplication()
        ToolsConfig.application = app
        val component = object : ChatSendViewBase.Component {
            override fun inject(view: ChatSendViewBase) { view.uiEventBus = EventBusHelper() }
        }
        val context = object : ContextWrapper(app), Provider2<Any> { override fun get(): Any = component }
        val bar = ChatSendView2_(context, null)
        bar.onFinishInflate()

        bar.moreButton.performClick()
        assertTrue(bar.moreButton.isSelected)
        bar.stickerButton.performClick()
        assertTrue(bar.stickerButton.isSelected)
        assertFalse(bar.moreButton.isSelected)
        bar.resetPanelState()
        assertFalse(bar.stickerButton.isSelected)

        bar.setInputEnabled(false)
        assertFalse(bar.editText.isEnabled)
        assertFalse(bar.sendButton.isEnabled)
    }
}

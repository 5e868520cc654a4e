package com.dalveren.app.ui.chat2.send

import android.widget.TextView
import com.ixtefen.android.appkit.tools.ToolsConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatShortcutViewTest {

    @Test
    fun quickReplyTagsSendTheirTextAndTheEditTagAsksForEditing() {
        val app = RuntimeEnvironment.getApplication()
        ToolsConfig.application = app
        val events = mutableListOf<String>()
        val bar = ChatShortcutView(app, null)
        bar.setShortcutListener(object : ChatShortcutView.ShortcutListener {
            override fun onEditRequested() { events.add("edit") }
            override fun onTagSelected(s: String) { events.add(s) }
        })

        bar.setTags(listOf("Hi", "Thanks"), true)

        assertEquals(3, bar.childCount)
        assertEquals("Edit", (bar.getChildAt(2) as TextView).text.toString())
        bar.getChildAt(1).performClick()
        bar.getChildAt(2).performClick()
        assertEquals(listOf("Thanks", "edit"), events)
    }
}

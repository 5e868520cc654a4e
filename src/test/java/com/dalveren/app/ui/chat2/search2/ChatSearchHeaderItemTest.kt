package com.dalveren.app.ui.chat2.search2

import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatSearchHeaderItemTest {

    @Test
    fun headerRowRunsItsTailActionAndARecycledRowWithoutOneDropsIt() {
        var clicks = 0
        val withAction = ChatSearchHeaderItem("Chats", object : ChatSearchHeaderItem.TailActionListener {
            override fun onClick() { clicks++ }
        }, "See all")
        val holder = withAction.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()))
                as ChatSearchHeaderItem.HeaderViewHolder

        withAction.bindViewHolder(holder, 0)
        assertEquals("See all", holder.tailTextView.text.toString())
        holder.itemView.performClick()
        assertEquals(1, clicks)

        ChatSearchHeaderItem("Messages").bindViewHolder(holder, 1)
        assertEquals("Messages", holder.titleView.text.toString())
        assertEquals(View.GONE, holder.tailIconView.visibility)
        assertFalse(holder.itemView.performClick())
        assertEquals(1, clicks)
    }
}

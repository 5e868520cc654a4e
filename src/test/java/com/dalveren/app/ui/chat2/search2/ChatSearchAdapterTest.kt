package com.dalveren.app.ui.chat2.search2

import android.widget.FrameLayout
import android.widget.TextView
import com.dalveren.app.ui.base.BaseRecyclerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChatSearchAdapterTest {

    @Test
    fun resultsGetTheirRowsAndTheLoadingFooterComesLast() {
        val context = RuntimeEnvironment.getApplication()
        val footer = TextView(context)
        val adapter = ChatSearchAdapter()
        adapter.setItems(listOf(ChatSearchHeaderItem("Chats"), ChatSearchHeaderItem("Messages")))
        ShadowLooper.idleMainLooper()
        adapter.onSelected(BaseRecyclerAdapter.ViewProvider { footer })

        assertEquals(3, adapter.itemCount)
        assertEquals(12111, adapter.getItemViewType(1))
        val parent = FrameLayout(context)
        val footerHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2))
        assertSame(footer, footerHolder.itemView)

        val row = adapter.onCreateViewHolder(parent, 12111)
        adapter.onBindViewHolder(row, 1)
        assertEquals("Messages", (row as ChatSearchHeaderItem.HeaderViewHolder).titleView.text.toString())
    }
}

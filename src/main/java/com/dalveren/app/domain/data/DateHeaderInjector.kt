/*
 * Inserts date header items into a chat message list and attaches a sticky header decoration to a
 * RecyclerView. insertDateHeaders rebuilds the list in place, adding a header wherever sendingDate
 * changes. attachDecoration must run after the RecyclerView's adapter is set to a ChatAdapter. It
 * learns the header view type from a sample header, then registers the decoration and a scroll
 * listener that shows or hides the header.
 */
package com.dalveren.app.domain.data

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.chat.ChatDateHeaderMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat2.ChatAdapterFactory
import com.dalveren.app.ui.chat2.utils.StickyHeaderDecoration

class DateHeaderInjector {

    /**
     * Insert date header in the given list.
     * The list must be mutable.
     */
    fun insertDateHeaders(list: MutableList<ChatMessage>) {
        if (list.isEmpty()) return
        val result = arrayListOf<ChatMessage>()
        var lastDate: String? = null
        // Example: [A(d1), B(d1), C(d2)] builds [H(C), C, H(B), B, A], which reverses to [A, B,
        // H(B), C, H(C)]. Each header ends up after its date run and takes the time of the run's
        // last-index message.
        for (i in list.lastIndex downTo 0) {
            val message = list[i]
            val currentDate = message.sendingDate
            // Messages with a null sendingDate get no header and leave lastDate unchanged.
            if (currentDate != null && currentDate != lastDate) {
                result.add(createDateHeader(message.time))
                lastDate = currentDate
            }
            result.add(message)
        }
        result.reverse()
        // The caller's list is replaced in place, so existing references to it see the headers.
        list.clear()
        list.addAll(result)
    }

    companion object {

        @JvmStatic
        fun attachDateHeaders(view: RecyclerView) {
            attachDecoration(view)
        }

        fun attachDecoration(recyclerView: RecyclerView) {
            val adapter = recyclerView.adapter as? ChatAdapterFactory.ChatAdapter
                ?: throw IllegalArgumentException()
            // The header with time 0 at position 0 is only used to resolve the view type.
            val headerViewType = adapter.itemTypeResolver().getItemType(createDateHeader(0), 0)
            val decoration = StickyHeaderDecoration(recyclerView, headerViewType)
            recyclerView.addItemDecoration(decoration)
            recyclerView.addOnScrollListener(DecorationScrollListener(decoration))
        }

        fun createDateHeader(time: Int) = ChatDateHeaderMessage().apply {
            // The id comes from the time alone, so headers with equal times share an id.
            generatedId = "date_header_$time"
            setTime(time)
        }

        class DecorationScrollListener(
            private val decoration: StickyHeaderDecoration
        ) : RecyclerView.OnScrollListener() {

            private var scrollState = RecyclerView.SCROLL_STATE_IDLE

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        this.scrollState = newState
                        decoration.setHeaderVisible(false)
                    }
                    // Visibility changes only when the stored state is IDLE. So after DRAGGING, a
                    // following SETTLING keeps the header visible until the list goes IDLE again.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            this.scrollState = newState
                            decoration.setHeaderVisible(true)
                        }
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            this.scrollState = newState
                            decoration.setHeaderVisible(false)
                        }
                    }
                }
            }
        }
    }
}

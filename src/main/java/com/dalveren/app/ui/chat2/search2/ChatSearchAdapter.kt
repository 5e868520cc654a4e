/*
 * Adapts a list of AdapterItem rows for a RecyclerView, with an optional footer row as the last
 * position. Each item supplies its own view type, holder creation and binding. The footer exists
 * only while onSelected has stored a non-null provider, and it uses view type -57. For example,
 * with 3 items and a footer, the count is 4 and position 3 is the footer.
 */
package com.dalveren.app.ui.chat2.search2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.app.ui.base.ActionCallback
import com.dalveren.app.ui.base.BaseRecyclerAdapter

class ChatSearchAdapter : ActionCallback, RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<AdapterItem>()
    private var footerProvider: BaseRecyclerAdapter.ViewProvider? = null

    private fun hasFooter(): Boolean {
        return footerProvider != null
    }

    /**
     * Passing null removes the footer row. No notify call is made here.
     */
    override fun onSelected(provider: BaseRecyclerAdapter.ViewProvider?) {
        footerProvider = provider
    }

    fun setItems(newItems: List<AdapterItem>) {
        // Replaces the list and notifies on the UI thread, where the RecyclerView reads items.
        UiThreadUtil.runOnUiThread {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return if (hasFooter()) {
            items.size + 1
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // -57 is the view type of the footer row
        return if (hasFooter() && position == itemCount - 1) {
            -57
        } else {
            items[position].getType()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer row has no item to bind, so it is skipped.
        if (!hasFooter() || position != itemCount - 1) {
            val item = items[position]
            item.bindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == -57) {
            // Falls back to an empty View when there is no provider or it returns null.
            val footer = footerProvider?.get() ?: View(parent.context)
            object : RecyclerView.ViewHolder(footer) {}
        } else {
            // Lets the first item with this view type create the holder, so all items sharing a
            // type must build compatible holders. Throws NoSuchElementException if no item has the
            // type.
            val item = items.first { item -> item.getType() == viewType }
            item.createViewHolder(parent)
        }
    }
}

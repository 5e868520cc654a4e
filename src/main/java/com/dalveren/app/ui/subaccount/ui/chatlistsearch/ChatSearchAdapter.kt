package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.app.ui.base.ActionCallback
import com.dalveren.app.ui.base.BaseRecyclerAdapter

class ChatSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ActionCallback {

    private val items: MutableList<ChatSearchItem> = ArrayList()
    private var footerProvider: BaseRecyclerAdapter.ViewProvider? = null

    private fun hasFooter(): Boolean {
        return footerProvider != null
    }

    override fun onSelected(provider: BaseRecyclerAdapter.ViewProvider?) {
        UiThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                footerProvider = provider
                notifyDataSetChanged()
            }
        })
    }

    fun getItems(): MutableList<ChatSearchItem> {
        return items
    }

    fun setItems(newItems: List<ChatSearchItem>) {
        UiThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                val list = getItems()
                list.clear()
                list.addAll(newItems)
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int {
        return if (hasFooter()) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // -57 is the footer view type
        return when {
            hasFooter() && position == itemCount - 1 -> -57
            else -> items[position].getType()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (hasFooter() && position == itemCount - 1) {
            return
        }
        items[position].bindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == -57) {
            object : RecyclerView.ViewHolder(footerProvider?.get() ?: View(parent.context)) {}
        } else {
            val item = items.first { e -> e.getType() == viewType }
            item.createViewHolder(parent)
        }
    }
}

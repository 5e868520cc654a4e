package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.co.R

open class HeaderSearchItem(
    private val title: CharSequence?,
    private val clickListener: HeaderClickListener? = null,
    private val tailText: CharSequence? = ""
) : ChatSearchItem {

    override fun getType(): Int {
        return 12111
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sp_chat_search_header_item, parent, false)
        return HeaderViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            bindTitle(holder, title)
            bindTailText(holder, tailText)
            bindClickListener(holder, clickListener)
        }
    }

    open fun bindClickListener(holder: HeaderViewHolder, clickListener: HeaderClickListener?) {
        if (clickListener != null) {
            holder.tailIcon.visibility = View.VISIBLE
            holder.itemView.setOnClickListener { clickListener.onClick() }
        } else {
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
            holder.tailIcon.visibility = View.GONE
        }
    }

    open fun bindTailText(holder: HeaderViewHolder, tailText: CharSequence?) {
        holder.tailText.text = tailText ?: ""
    }

    open fun bindTitle(holder: HeaderViewHolder, title: CharSequence?) {
        holder.title.text = title ?: ""
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.requireViewById(R.id.chat_search_header_title)
        val tailText: TextView = itemView.requireViewById(R.id.chat_search_header_tail_text)
        val tailIcon: ImageView = itemView.requireViewById(R.id.chat_search_header_tail_icon)
    }

    interface HeaderClickListener {
        fun onClick()
    }
}

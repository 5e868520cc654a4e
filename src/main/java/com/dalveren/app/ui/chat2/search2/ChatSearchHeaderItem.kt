/*
 * Section header row with a title, optional tail text and an optional tail action.
 * createViewHolder inflates the header layout, and bindViewHolder fills it, ignoring holders of
 * any other type. The tail icon is shown and the row is clickable only when a listener is given.
 */
package com.dalveren.app.ui.chat2.search2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.co.R

class ChatSearchHeaderItem(
    private val title: CharSequence?,
    private val tailAction: TailActionListener? = null,
    private val tailText: CharSequence? = ""
) : AdapterItem {

    interface TailActionListener {
        fun onClick()
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.sp_chat_search_header_item, parent, false)
        return HeaderViewHolder(v)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            bindTitle(holder, title)
            bindTailText(holder, tailText)
            bindTailAction(holder, tailAction)
        }
    }

    fun bindTitle(holder: HeaderViewHolder, title: CharSequence?) {
        // Null becomes empty text, so a recycled view never keeps an old title.
        holder.titleView.text = title ?: ""
    }

    fun bindTailText(holder: HeaderViewHolder, tailText: CharSequence?) {
        holder.tailTextView.text = tailText ?: ""
    }

    /**
     * Both branches set the icon and the listener, so a recycled row that had an action loses it
     * when bound to a header without one.
     */
    fun bindTailAction(holder: HeaderViewHolder, tailAction: TailActionListener?) {
        tailAction?.let {
            holder.tailIconView.visibility = View.VISIBLE
            holder.itemView.setOnClickListener { _ ->
                tailAction.onClick()
            }
        } ?: run {
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
            holder.tailIconView.visibility = View.GONE
        }
    }

    override fun getType(): Int {
        // The adapter matches items to holders by this number, so it must differ from the types of
        // other rows.
        return 12111
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.requireViewById(R.id.chat_search_header_title)
        val tailTextView: TextView = view.requireViewById(R.id.chat_search_header_tail_text)
        val tailIconView: ImageView = view.requireViewById(R.id.chat_search_header_tail_icon)
    }
}

package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.view.View
import android.widget.TextView
import com.dalveren.co.R

class ConversationSearchItem(
    avatarType: Int,
    title: CharSequence?,
    avatarUrl: String?,
    statusText: CharSequence?,
    subtitle: CharSequence?,
    isDeleted: Boolean?,
    isBanned: Boolean?,
    statusCode: Int?,
    clickListener: ItemClickListener?,
    private val unreadCountBoxed: Int?
) : NormalSearchItem(
    avatarType, title, avatarUrl, statusText, subtitle, clickListener,
    isDeleted, isBanned, statusCode) {

    private val unreadCount = unreadCountBoxed ?: 0

    override fun getType(): Int {
        return 12113
    }

    override fun getLayoutRes(): Int {
        return R.layout.sa_sp_chat_search_conversation_item
    }

    override fun createViewHolder(view: View): NormalViewHolder {
        return ConversationViewHolder(view)
    }

    override fun bindAvatar(holder: NormalViewHolder, avatarUrl: String?, avatarType: Int) {
        super.bindAvatar(holder, avatarUrl, avatarType)
        if (holder is ConversationViewHolder) {
            holder.badge.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
            holder.badge.text = if (unreadCount > 99) "99+" else unreadCount.toString()
        }
    }

    class ConversationViewHolder(itemView: View) : NormalViewHolder(itemView) {
        val badge: TextView = itemView.requireViewById(R.id.chat_search_item_badge)
    }
}

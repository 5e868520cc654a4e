package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.util.ImageLoader2
import com.dalveren.co.R

open class NormalSearchItem(
    private val avatarType: Int,
    private val title: CharSequence?,
    private val avatarUrl: String? = null,
    private val statusText: CharSequence? = null,
    private val subtitle: CharSequence? = null,
    private val clickListener: ItemClickListener? = null,
    private val isDeleted: Boolean? = false,
    private val isBanned: Boolean? = false,
    private val statusCode: Int? = null
) : ChatSearchItem {

    override fun getType(): Int {
        return 12112
    }

    open fun getLayoutRes(): Int {
        return R.layout.sp_chat_search_normal_item
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutRes(), parent, false)
        return createViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NormalViewHolder) {
            bindTitle(holder, title)
            bindStatus(holder, statusText)
            bindSubtitle(holder, subtitle)
            bindAvatar(holder, avatarUrl, avatarType)
            bindClickListener(holder, clickListener)
        }
    }

    open fun createViewHolder(view: View): NormalViewHolder {
        return NormalViewHolder(view)
    }

    open fun bindClickListener(
        holder: NormalViewHolder,
        clickListener: ItemClickListener?
    ) {
        if (clickListener != null) {
            holder.itemView.setOnClickListener { clickListener.onClick() }
        } else {
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
    }

    open fun bindAvatar(holder: NormalViewHolder, avatarUrl: String?, avatarType: Int) {
        // Avatar type 3 shows the agent avatar instead of a loaded image
        if (avatarType == 3) {
            holder.avatar.setImageResource(R.drawable.ic_agent_avatar)
        } else {
            val request = ImageLoader2.avatarRequest(holder.itemView.context)
            request.setUrl(avatarUrl)
            request.loadWithFallback(holder.avatar)
        }
    }

    open fun bindSubtitle(holder: NormalViewHolder, sublabel: CharSequence?) {
        holder.sublabel.text = sublabel ?: ""
    }

    private fun bindStatus(holder: NormalViewHolder, subtitle: CharSequence?) {
        if (isBanned == true || isDeleted == true) {
            holder.subtitle.setTextColor(ResourceHelper.getColor(R.color.primary))
            val deletedText = ResourceHelper.getString(R.string.sp_label_deleted)
            val text = if (isBanned == true) {
                ResourceHelper.getString(R.string.sp_label_banned)
            } else {
                deletedText
            }
            val builder = com.amulyakhare.textie.Textie.with(holder.itemView.context)
                .appendImage(R.drawable.ic_exclamation_mark)
            builder.height(holder.subtitle.lineHeight)
            builder.add()
                .and()
                .append(" $text")
                .add()
                .and()
                .into(holder.subtitle)
        } else if (statusCode == 2 || statusCode == 4) {
            // Status codes 2 and 4 prefix the text with an issue icon
            holder.subtitle.setTextColor(ResourceHelper.getColor(R.color.black54))
            val builder = com.amulyakhare.textie.Textie.with(holder.itemView.context)
                .appendImage(R.drawable.q_ic_issue)
            builder.height(holder.subtitle.lineHeight)
            builder.add()
                .and()
                .append(" ${subtitle ?: ""}")
                .add()
                .and()
                .into(holder.subtitle)
        } else {
            holder.subtitle.setTextColor(ResourceHelper.getColor(R.color.black54))
            holder.subtitle.text = subtitle ?: ""
        }
    }

    private fun bindTitle(holder: NormalViewHolder, title: CharSequence?) {
        holder.title.text = title ?: ""
    }

    open class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.requireViewById(R.id.chat_search_normal_title)
        val subtitle: TextView = itemView.requireViewById(R.id.chat_search_normal_subtitle)
        val sublabel: TextView = itemView.requireViewById(R.id.chat_search_normal_sublabel)
        val avatar: ImageView = itemView.requireViewById(R.id.chat_search_normal_image)
    }

    interface ItemClickListener {
        fun onClick()
    }
}

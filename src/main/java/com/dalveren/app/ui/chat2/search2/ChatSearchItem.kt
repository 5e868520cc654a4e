/*
 * Result row with avatar, title, subtitle, sublabel and an optional click action, built to be
 * subclassed. createViewHolder inflates getLayoutId and wraps the view with createHolder.
 * bindViewHolder then calls each open bind step in turn, and only when the holder is a
 * ChatSearchViewHolder. Subclasses can swap the layout and holder and override single steps
 * without touching the rest.
 */
package com.dalveren.app.ui.chat2.search2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.util.ImageLoader2
import com.dalveren.co.R

open class ChatSearchItem(
    private val title: CharSequence?,
    private val avatarUrl: String?,
    private val subtitle: CharSequence?,
    private val sublabel: CharSequence?,
    private val clickListener: ItemClickListener?,
    private val isOfficial: Boolean?,
    private val isVerified: Boolean?,
) : AdapterItem {

    interface ItemClickListener {
        fun onClick()
    }

    /**
     * requireViewById throws when an id is missing, so any layout from getLayoutId must contain
     * all four views.
     */
    open class ChatSearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.requireViewById(R.id.chat_search_normal_title)
        val subtitleView: TextView = view.requireViewById(R.id.chat_search_normal_subtitle)
        val sublabelView: TextView = view.requireViewById(R.id.chat_search_normal_sublabel)
        val imageView: ImageView = view.requireViewById(R.id.chat_search_normal_image)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return createHolder(v)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatSearchViewHolder) {
            bindTitle(holder, title)
            bindSubtitle(holder, subtitle)
            bindSublabel(holder, sublabel)
            loadAvatar(holder, avatarUrl)
            bindClickListener(holder, clickListener)
        }
    }

    open fun bindTitle(holder: ChatSearchViewHolder, title: CharSequence?) {
        holder.titleView.text = title ?: ""
        // Clears an icon left on a recycled view before deciding whether to add one.
        holder.titleView.setCompoundDrawables(null, null, null, null)
        if (isOfficial == true || isVerified == true) {
            // Official wins: when both flags are true, only the official icon is shown.
            val iconResId = if (isOfficial == true) {
                R.drawable.ic_chat_user_official
            } else {
                R.drawable.ic_chat_user_verified
            }
            // If the drawable cannot be loaded, the title is shown without an icon.
            val t = ContextCompat.getDrawable(holder.itemView.context, iconResId)
            if (t != null) {
                // setCompoundDrawables needs explicit bounds. Both sides use the same flag size
                // dimension, giving a square icon.
                t.setBounds(
                    0,
                    0,
                    holder.itemView.resources.getDimensionPixelSize(R.dimen.chat_user_verified_flag_size),
                    holder.itemView.resources.getDimensionPixelSize(R.dimen.chat_user_verified_flag_size)
                )
                holder.titleView.setCompoundDrawables(null, null, t, null)
                holder.titleView.compoundDrawablePadding =
                    holder.itemView.resources.getDimensionPixelSize(R.dimen.chat_user_verified_flag_padding)
            }
        }
    }

    open fun bindSubtitle(holder: ChatSearchViewHolder, subtitle: CharSequence?) {
        holder.subtitleView.text = subtitle ?: ""
    }

    open fun bindSublabel(holder: ChatSearchViewHolder, sublabel: CharSequence?) {
        holder.sublabelView.text = sublabel ?: ""
    }

    open fun loadAvatar(holder: ChatSearchViewHolder, avatarUrl: String?) {
        // The url is passed through as given, including null, and loading goes through
        // loadWithFallback into the avatar view.
        ImageLoader2.avatarRequest(holder.itemView.context).apply {
            setUrl(avatarUrl)
        }.loadWithFallback(holder.imageView)
    }

    open fun bindClickListener(holder: ChatSearchViewHolder, clickListener: ItemClickListener?) {
        clickListener?.let {
            holder.itemView.setOnClickListener {
                clickListener.onClick()
            }
        } ?: run {
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
    }

    /**
     * Subclasses override this to return a holder with extra views matching their layout.
     */
    open fun createHolder(view: View): ChatSearchViewHolder {
        return ChatSearchViewHolder(view)
    }

    open fun getLayoutId(): Int {
        return R.layout.sp_chat_search_normal_item
    }

    /**
     * View type used by the adapter to pick this item's holder. It must be unique per layout and
     * holder pair.
     */
    override fun getType(): Int {
        return 12112
    }
}

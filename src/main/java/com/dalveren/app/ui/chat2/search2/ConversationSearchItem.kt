/*
 * Conversation variant of ChatSearchItem with its own layout and a holder that adds a badge view.
 * It extends the avatar step to also set the badge. It replaces subtitle binding with a chain of
 * cases: banned or isVerified2 warning first, then status 2 or 4 with an issue icon, then pending
 * offers, then the plain subtitle.
 */
package com.dalveren.app.ui.chat2.search2

import android.view.View
import android.widget.TextView
import com.dalveren.co.R

class ConversationSearchItem(
    title: CharSequence?,
    avatarUrl: String?,
    subtitle: CharSequence?,
    sublabel: CharSequence?,
    clickListener: ItemClickListener?,
    isOfficial: Boolean?,
    isVerified: Boolean?,
    private val offerCount: Int?,
    private val isBanned: Boolean?,
    private val isVerified2: Boolean?,
    private val status: Int?,
    private val badge: Int?
) : ChatSearchItem(title, avatarUrl, subtitle, sublabel, clickListener, isOfficial, isVerified) {

    /**
     * A null badge counts as zero, which hides the badge.
     */
    private val badgeCount: Int = badge ?: 0

    public override fun loadAvatar(holder: ChatSearchViewHolder, avatarUrl: String?) {
        super.loadAvatar(holder, avatarUrl)
        // Only BadgeViewHolder has the badge view. createHolder below always returns one for this
        // item's own layout.
        if (holder is BadgeViewHolder) {
            holder.badgeView.visibility = if (badgeCount > 0) View.VISIBLE else View.GONE
            // Caps the shown count: 150 shows "99+", 7 shows "7".
            holder.badgeView.text = if (badgeCount > 99) "99+" else badgeCount.toString()
        }
    }

    public override fun bindSubtitle(holder: ChatSearchViewHolder, subtitle: CharSequence?) {
        // Takes precedence over status and offers. If both flags are true the banned label is
        // used; if only isVerified2 is true, the deleted label is used.
        if (isBanned == true || isVerified2 == true) {
            holder.subtitleView.setTextColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.primary))
            val fallback = com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_label_deleted)
            val text = if (isBanned == true) {
                com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_label_banned)
            } else {
                fallback
            }
            // Builds an icon followed by a space and the label, with the icon height matched to
            // the subtitle's line height.
            com.amulyakhare.textie.Textie.with(holder.itemView.context).appendImage(R.drawable.ic_exclamation_mark).run {
                height(holder.subtitleView.lineHeight)
                add().and().append(" $text").add().and().into(holder.subtitleView)
            }
        } else if (status == 2 ||
            status == 4
        ) {
            // Shows the issue icon before the subtitle, with a null subtitle shown as empty text.
            holder.subtitleView.setTextColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.black54))
            com.amulyakhare.textie.Textie.with(holder.itemView.context).appendImage(R.drawable.q_ic_issue).run {
                height(holder.subtitleView.lineHeight)
                add().and().append(" ${subtitle ?: ""}").add().and().into(holder.subtitleView)
            }
        } else {
            // A null offerCount counts as zero. A count of 1 uses the singular string, while 3
            // uses the plural string formatted with "3".
            if ((offerCount ?: 0) > 0) {
                holder.subtitleView.setTextColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.primary))
                holder.subtitleView.text = if ((offerCount ?: 0) > 1) {
                    com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_you_have_x_pending_offers, offerCount.toString())
                } else {
                    com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_you_have_1_pending_offer)
                }
            } else {
                // Each branch sets the text color itself, so a recycled holder never keeps a color
                // from another case.
                holder.subtitleView.setTextColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.black54))
                super.bindSubtitle(holder, subtitle)
            }
        }
    }

    override fun createHolder(view: View): ChatSearchViewHolder {
        return BadgeViewHolder(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.sp_chat_search_conversation_item
    }

    override fun getType(): Int {
        return 12113
    }

    class BadgeViewHolder(view: View) : ChatSearchViewHolder(view) {
        val badgeView: TextView = view.requireViewById(R.id.chat_search_item_badge)
    }
}

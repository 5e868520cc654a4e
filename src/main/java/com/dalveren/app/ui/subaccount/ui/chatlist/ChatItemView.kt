package com.dalveren.app.ui.subaccount.ui.chatlist

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationItem
import com.dalveren.app.util.ImageLoader2
import com.dalveren.co.R
import com.dalveren.design.badgeview.BadgeView

/**
 * One conversation of the agent's chat list: avatar, name, last message and its time, unread
 * badge. The generated subclass (SAChatListItemView_) inflates sa_chat_list_item_view, binds the
 * views and calls [applyStyle]; the list binds each row through [accept].
 *
 * @param highlight rows of the list show the pressed highlight and a bordered badge.
 */
open class ChatItemView(context: Context, private val highlight: Boolean) :
    RelativeLayout(context), DataConsumer<ConversationItem> {

    lateinit var mAvatarView: ImageView
    lateinit var bannedIcon: ImageView
    lateinit var mUsername: TextView
    lateinit var mTextContent: TextView
    lateinit var mTimeView: TextView
    lateinit var mBadge: BadgeView
    lateinit var mContainer: ConstraintLayout

    fun applyStyle() {
        if (highlight) {
            mContainer.setBackgroundResource(R.drawable.white_background_hightlight)
            mBadge.setBorderedStyle()
        }
    }

    override fun accept(data: ConversationItem) {
        // The avatar is asked for on every bind, so a reused row never keeps another picture.
        ImageLoader2.avatarRequest(context).setUrl(data.avatarUrl).loadWithFallback(mAvatarView)
        mUsername.text = data.userName
        mTextContent.text = data.lastMessagePreview
        mTimeView.text = data.lastMessageTime
        // INVISIBLE keeps the badge's room, so the row does not shift when it is read.
        mBadge.visibility = if (data.unreadCount == 0) View.INVISIBLE else View.VISIBLE
        mBadge.setNumber(data.unreadCount)
        // A conversation row carries no ban state.
        bannedIcon.visibility = View.GONE
    }
}

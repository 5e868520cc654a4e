/*
 * Shows a mini chat header with a username and an optional display name, fitted into the width
 * left after space is reserved for the close and unread views. Setting username or displayName
 * calls refreshNames, which measures the username with textPaint. It then decides whether the
 * username fits, how much width the display name may take, and which of the two views are shown.
 * Taps on close and unread go to miniChatHeaderClickCallback.
 */
package com.dalveren.chat.sdk.ui.chatroom.minichat

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chinanetcenter.wcs.android.entity.c
import com.dalveren.chat.sdk.databinding.MiniChatHeaderBinding
import com.dalveren.co.R
import com.dalveren.sdk.util.ViewFinder
import kotlin.math.max

class MiniChatHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Callback for the MiniChat header click
     */
    var miniChatHeaderClickCallback: MiniChatHeaderClickCallback? = null

    private val binding: MiniChatHeaderBinding
    /**
     * Used only to measure the username; its text size is set in init before the first
     * refreshNames, so measurements use that size.
     */
    private val textPaint = Paint()
    private val displayNameMargin = c.n(R.dimen.cpl_mini_chat_display_name_margin)

    /**
     * The initializer writes the backing field directly, so neither the setter nor refreshNames
     * runs before binding exists.
     */
    var username: String =
        android.support.v4.media.session.b_2.e(
            R.string.chat_sdk_user_name_placeholder,
            androidx.concurrent.futures.a_2.c('@')
        )
        set(value) {
            field = value
            refreshNames()
        }

    var displayName: String = ""
        set(value) {
            field = value
            refreshNames()
        }

    /**
     * Starts equal to c.E(); refreshNames treats that value as a sign that no width has been
     * reserved yet.
     */
    private var availableWidth: Int = c.E()


    init {
        binding = LayoutInflater.from(context).inflate(
            R.layout.chat_sdk_mini_chat_header_view,
            this,
            false
        ).let {
            addView(it)
            // A missing child view throws a NullPointerException naming its resource id, so a
            // layout mismatch fails during construction.
            val closeTextView = ViewFinder.findChildViewById(it, R.id.tv_close) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.tv_close)}")
            val displayNameTextView = ViewFinder.findChildViewById(it, R.id.tv_display_name) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.tv_display_name)}")
            val unreadTextView = ViewFinder.findChildViewById(it, R.id.tv_unread) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.tv_unread)}")
            val usernameTextView = ViewFinder.findChildViewById(it, R.id.tv_username) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.tv_username)}")

            val root = it as ConstraintLayout
            MiniChatHeaderBinding(
                closeTextView,
                displayNameTextView,
                unreadTextView,
                usernameTextView
            )
        }
        textPaint.textSize = c.n(R.dimen.shp_typography_token_large_text_size).toFloat()

        updateAvailableWidth()
        // Before the first layout pass the child widths are 0, so availableWidth stays equal to
        // c.E() and is computed again on the next refreshNames.
        refreshNames()

        // Consume clicks on the header itself
        this.setOnClickListener {

        }

        binding.tvClose.setOnClickListener {
            miniChatHeaderClickCallback?.onCloseClick()
        }

        binding.tvUnread.setOnClickListener {
            miniChatHeaderClickCallback?.onUnreadClick()
        }
    }

    /**
     * Reserves twice the wider of the two views; for example, close 40 px and unread 60 px
     * subtract 120 px from c.E().
     */
    private fun updateAvailableWidth() {
        val closeShadowWidth = binding.tvClose.width
        val unreadBadgeWidth = binding.tvUnread.width
        val totalUnusableWidth = max(closeShadowWidth, unreadBadgeWidth)
        availableWidth = c.E() - totalUnusableWidth * 2
    }

    /**
     * Hides the display name when it is empty or no positive width is left; toInt truncates the
     * cap toward zero.
     */
    private fun applyDisplayNameMargin(marginTotal: Float) {
        if (displayName.isNotEmpty() && marginTotal > 0) {
            binding.tvDisplayName.text = displayName
            binding.tvDisplayName.layoutParams = (binding.tvDisplayName.layoutParams as? LayoutParams)?.apply {
                matchConstraintMaxWidth = marginTotal.toInt()
            }

            binding.tvDisplayName.visibility = View.VISIBLE
        } else {
            binding.tvDisplayName.visibility = View.GONE
        }
    }

    private fun refreshNames() {
        // Retries the reservation for as long as nothing has been subtracted, which lasts until
        // the close or unread view has a non-zero width.
        if (availableWidth == c.E()) {
            updateAvailableWidth()
        }

        // 1st case -> username empty, so give the whole available width to displayName
        if (username.isEmpty()) {
            binding.tvUsername.visibility = View.GONE
            applyDisplayNameMargin(availableWidth.toFloat())
            return
        }

        // getTextBounds returns Unit, so run yields measureText(username), which is the advance
        // width and not the bounds rectangle.
        val usernameTextWidth = textPaint.getTextBounds(
            username,
            0,
            username.length,
            Rect()
        ).run { textPaint.measureText(username) }
        // 2nd case -> username does not fit the available width, so cap it and hide displayName
        if (usernameTextWidth > availableWidth) {
            binding.tvUsername.text = username
            binding.tvUsername.layoutParams = (binding.tvUsername.layoutParams as? LayoutParams)?.apply {
                matchConstraintMaxWidth = availableWidth
            }
            binding.tvUsername.visibility = View.VISIBLE
            binding.tvDisplayName.visibility = View.GONE
        } else {
            binding.tvUsername.text = username
            binding.tvUsername.layoutParams = (binding.tvUsername.layoutParams as? LayoutParams)?.apply {
                matchConstraintMaxWidth = LayoutParams.WRAP_CONTENT
            }
            binding.tvUsername.visibility = View.VISIBLE

            // Example: availableWidth 600, username width 200 and displayNameMargin 16 leave 384
            // px for the display name; a result of 0 or less hides it.
            val remainingMarginWidth = availableWidth - usernameTextWidth - displayNameMargin
            applyDisplayNameMargin(remainingMarginWidth.toFloat())
        }
    }


    /**
     * Interface to handle mini chat header click callbacks.
     */
    interface MiniChatHeaderClickCallback {
        /**
         * Called when the close button is clicked.
         */
        fun onCloseClick()

        /**
         * Called when the unread button is clicked.
         */
        fun onUnreadClick()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

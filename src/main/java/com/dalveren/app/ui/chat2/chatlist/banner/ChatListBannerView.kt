/*
 * Shows a banner with optional icon, text and close button, built from a layout inflated straight
 * into this ConstraintLayout. Construction finds the three child views, fails if any is missing,
 * wraps them in a binding, and applies the fixed padding, background, link handling and close
 * click. setData then fills the views from a BannerData. Taps on the close icon reach
 * bannerListener, which can be set at any time after construction.
 */
package com.dalveren.app.ui.chat2.chatlist.banner

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.databinding.ChatListBannerBinding
import com.dalveren.co.R
import com.dalveren.sdk.util.ViewFinder

class ChatListBannerView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Assigned once in init from views that were checked to be non-null, so later calls never see
     * a missing child.
     */
    private val binding: ChatListBannerBinding

    /**
     * Read when the click happens, not when the listener is attached, so assigning it after
     * construction still works; while null, close taps do nothing.
     */
    var bannerListener: BannerListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_list_banner_layout, this)
        // Each required child view must exist in the inflated layout
        val ivBannerIcon = ViewFinder.findChildViewById(this, R.id.iv_banner_icon) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.iv_banner_icon)
            )
        val ivClose = ViewFinder.findChildViewById(this, R.id.iv_close) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.iv_close)
            )
        val tvContent = ViewFinder.findChildViewById(this, R.id.tv_content) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.tv_content)
            )
        // The binding is built directly from the children already found in this view, so it points
        // at the same views rather than at a second inflated copy.
        binding = ChatListBannerBinding(this, ivBannerIcon, ivClose, tvContent)
        with(binding) {
            val internalPadding = SpacingConstants.defaultPadding
            // Top, start and bottom use defaultPadding, while the end side uses
            // CONTENT_PADDING_END instead.
            setPadding(
                internalPadding,
                internalPadding,
                SpacingConstants.CONTENT_PADDING_END,
                internalPadding
            )
            setBackgroundResource(R.color.yellow_banner)
            // Without a LinkMovementMethod, clickable spans inside the banner text would show but
            // not respond to taps.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            // Only the close icon is wired here; tapping elsewhere on the banner calls nothing.
            ivClose.setOnClickListener {
                bannerListener?.onBannerClick()
            }
        }
    }

    /**
     * Each call overwrites all three views, so no state from an earlier BannerData is kept.
     */
    fun setData(data: BannerData) {
        with(binding) {
            tvContent.text = data.text
            ivBannerIcon.apply {
                val bannerIconRes = data.iconRes
                // A null iconRes makes the icon GONE rather than INVISIBLE, so the text can take
                // its space.
                if (bannerIconRes == null) {
                    visibility = GONE
                } else {
                    visibility = VISIBLE
                    setImageResource(bannerIconRes)
                }
            }
            // BannerData.visible is fixed to true, so with the shown class this always shows the
            // close icon.
            ivClose.visibility = if (data.visible) VISIBLE else GONE
        }
    }

    class BannerData(
        val text: CharSequence,
        val iconRes: Int?
    ) {
        val visible: Boolean = true
    }

    interface BannerListener {
        fun onBannerClick()
    }
}

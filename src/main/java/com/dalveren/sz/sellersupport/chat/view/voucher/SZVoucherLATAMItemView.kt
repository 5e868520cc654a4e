/*
 * Renders one voucher card inside a chat message and switches it between loading, load-failed,
 * error and content states by toggling child view visibility. The init block inflates the layout,
 * caches the child views and starts in the loading-frame state. bindVoucher fills the texts from a
 * string map of the voucher and decides whether the validity line carries a start-time icon.
 * setDisabled later reads that icon slot to pick the greyed or normal variant, so binding should
 * come first. showContent reveals every action view, and the single-action methods then narrow
 * that down to one button, spinner or stamp.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chinanetcenter.wcs.android.entity.c
import com.dalveren.co.dfpluginshopee15.R
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity
import com.dalveren.sz.sellersupport.chat.util.VoucherEntityUtils

class SZVoucherLATAMItemView(
    context: Context,
    attrs: AttributeSet?
) : BaseVoucherItemView(context, attrs, 0) {

    lateinit var titleView: TextView
    lateinit var contentView: TextView
    lateinit var validTillView: TextView
    lateinit var activeButton: TextView
    lateinit var useButton: TextView
    lateinit var failView: TextView
    lateinit var stampFrame: FrameLayout
    lateinit var stampImage: ImageView
    lateinit var loadingFrame: FrameLayout
    lateinit var loadingImage: ImageView

    init {
        // Attaching to this view lets each findViewById below search the inflated children, and
        // every view must be assigned before showLoadingFrame touches them.
        LayoutInflater.from(context).inflate(R.layout.sz_generic_message_voucher_childview_latam_item_view, this, true)
        titleView = findViewById(R.id.tv_voucher_title)
        contentView = findViewById(R.id.tv_voucher_content)
        validTillView = findViewById(R.id.tv_valid_till)
        activeButton = findViewById(R.id.tv_active_btn)
        useButton = findViewById(R.id.tv_use_btn)
        failView = findViewById(R.id.tv_fail)
        stampFrame = findViewById(R.id.frame_stamp)
        stampImage = findViewById(R.id.iv_stamp)
        loadingFrame = findViewById(R.id.loading_view)
        loadingImage = findViewById(R.id.iv_loading)
        showLoadingFrame()
    }

    override fun bindVoucher(voucher: GetVoucherResponseEntity?) {
        @Suppress("UNCHECKED_CAST")
        val data = VoucherEntityUtils.toMap(voucher) as HashMap<String, String>
        titleView.text = data["title"]
        contentView.text = data["min_spend"]
        // Falls back to the expiry date when the start date is missing or empty
        validTillView.text = data["use_from"].let { if (it.isNullOrEmpty()) data["valid_till"] else it }

        // The icon is only added when use_from has text, so it marks a real start date and not the
        // expiry fallback; the else branch also resets the padding that the icon needed.
        if (!data["use_from"].isNullOrEmpty() && data["use_from"]!!.isNotEmpty()) {
            validTillView.setCompoundDrawablesWithIntrinsicBounds(c.o(R.drawable.sz_generic_ic_start_time), null, null, null)
            validTillView.compoundDrawablePadding = c.n(R.dimen.sz_generic_voucher_drawable_padding)
        } else {
            validTillView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            validTillView.compoundDrawablePadding = 0
        }
    }

    override fun showActiveButton() {
        activeButton.visibility = View.VISIBLE
        useButton.visibility = View.GONE
        loadingImage.visibility = View.GONE
        stampImage.visibility = View.GONE
    }

    override fun showLoading() {
        activeButton.visibility = View.GONE
        useButton.visibility = View.GONE
        loadingImage.visibility = View.VISIBLE
        stampImage.visibility = View.GONE
    }

    override fun showDeletedStamp() {
        showStamp()
        stampImage.setImageDrawable(c.o(R.drawable.sz_generic_message_voucher_stamp_deleted))
    }

    override fun showExpiredStamp() {
        showStamp()
        stampImage.setImageDrawable(c.o(R.drawable.sz_generic_message_voucher_stamp_expired))
    }

    /**
     * The whole failView carries the listener, so a tap anywhere on the message retries, not only
     * on the retry word.
     */
    override fun showLoadFailed(listener: OnClickListener) {
        titleView.visibility = View.GONE
        contentView.visibility = View.GONE
        validTillView.visibility = View.GONE
        setActionsVisible(false)
        failView.visibility = View.VISIBLE
        loadingFrame.visibility = View.VISIBLE
        val s1 = c.N(R.string.chat_voucher_load_fail_v2)
        val s2 = s1 + ", " + c.N(R.string.chat_retry_v2)
        val fg1 = ForegroundColorSpan(c.l(R.color.sz_generic_voucher_retry_text_color))
        val fg2 = ForegroundColorSpan(c.l(R.color.sz_generic_voucher_retry))
        // For example, with an 11-character first string the joined text is 18 characters, so the
        // first color spans 0 to 11 and the second spans 11 to 18, which gives the comma and space
        // the retry color.
        val sb = SpannableString(s2)
        sb.setSpan(fg1, 0, s1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(fg2, s1.length, s2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        failView.text = sb
        failView.setOnClickListener(listener)
    }

    @SuppressLint("SetTextI18n")
    override fun showError() {
        titleView.visibility = View.GONE
        contentView.visibility = View.GONE
        validTillView.visibility = View.GONE
        setActionsVisible(false)
        failView.visibility = View.VISIBLE
        loadingFrame.visibility = View.VISIBLE
        // Taps on the error text are no longer handled as clicks, even if showLoadFailed attached
        // a listener earlier.
        failView.isClickable = false
        val error = c.N(R.string.chat_voucher_error)
        val info = c.N(R.string.chat_voucher_cannotdisplay)
        // trimIndent strips the shared indentation, which leaves the error and info strings on two
        // separate lines.
        failView.text = """
                $error
                $info
                """.trimIndent()
    }

    override fun showRedeemedStamp() {
        showStamp()
        stampImage.setImageDrawable(c.o(R.drawable.sz_generic_message_voucher_stamp_redeemed))
    }

    /**
     * Same layout as the failure states but with failView hidden, so only the loading frame shows.
     */
    override fun showLoadingFrame() {
        titleView.visibility = View.GONE
        contentView.visibility = View.GONE
        validTillView.visibility = View.GONE
        setActionsVisible(false)
        failView.visibility = View.GONE
        loadingFrame.visibility = View.VISIBLE
    }

    override fun showContent() {
        titleView.visibility = View.VISIBLE
        contentView.visibility = View.VISIBLE
        validTillView.visibility = View.VISIBLE
        // This makes all the action views visible at once, including stampFrame, which the
        // single-action methods never change.
        setActionsVisible(true)
        failView.visibility = View.GONE
        loadingFrame.visibility = View.GONE
    }

    override fun setDisabled(disabled: Boolean) {
        if (disabled) {
            titleView.setTextColor(c.l(R.color.sz_generic_voucher_F6A696))
            contentView.setTextColor(c.l(R.color.sz_generic_voucher_ACACAC))
            validTillView.setTextColor(c.l(R.color.sz_generic_voucher_BABABA))
            activeButton.setBackgroundResource(R.drawable.sz_generic_message_voucher_item_button_rect_1_disabled)
        } else {
            titleView.setTextColor(c.l(R.color.sz_generic_voucher_EE4D2D))
            contentView.setTextColor(c.l(R.color.black87))
            validTillView.setTextColor(c.l(R.color.sz_generic_black54))
            activeButton.setBackgroundResource(R.drawable.sz_generic_message_voucher_item_button_rect_1)
        }
        // The icon variant is only swapped when bindVoucher placed one in the left slot; otherwise
        // the slot is cleared again. The drawable padding is not changed here.
        if (validTillView.compoundDrawables[0] != null) {
            if (disabled) {
                validTillView.setCompoundDrawablesWithIntrinsicBounds(c.o(R.drawable.sz_generic_ic_start_time_disabled), null, null, null)
            } else {
                validTillView.setCompoundDrawablesWithIntrinsicBounds(c.o(R.drawable.sz_generic_ic_start_time), null, null, null)
            }
        } else {
            validTillView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // setOnClickListener marks a view clickable, so calling setActiveButtonListener after this
        // undoes the lock.
        activeButton.isClickable = !disabled
    }

    override fun showUseButton() {
        useButton.visibility = View.VISIBLE
        stampImage.visibility = View.GONE
        activeButton.visibility = View.GONE
        loadingImage.visibility = View.GONE
    }

    /**
     * With false, everything is hidden, including stampFrame. With true, all four action views
     * appear together until one of the show methods picks a single one.
     */
    fun setActionsVisible(visible: Boolean) {
        activeButton.visibility = if (visible) View.VISIBLE else View.GONE
        useButton.visibility = if (visible) View.VISIBLE else View.GONE
        stampFrame.visibility = if (visible) View.VISIBLE else View.GONE
        loadingImage.visibility = if (visible) View.VISIBLE else View.GONE
        stampImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows only the stamp image among the action views; each stamp method calls this first and
     * then sets the drawable.
     */
    fun showStamp() {
        activeButton.visibility = View.GONE
        useButton.visibility = View.GONE
        loadingImage.visibility = View.GONE
        stampImage.visibility = View.VISIBLE
    }

    override fun setActiveButtonListener(listener: OnClickListener) {
        activeButton.setOnClickListener(listener)
    }

    override fun setActiveButtonText(text: String) {
        activeButton.text = text
    }

    override fun setUseButtonListener(listener: OnClickListener) {
        useButton.setOnClickListener(listener)
    }

    override fun setUseButtonText(text: String) {
        useButton.text = text
    }
}

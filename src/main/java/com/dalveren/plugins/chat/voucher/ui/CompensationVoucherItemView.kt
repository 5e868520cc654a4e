/*
 * Renders one compensation voucher inside a chat message, inflating its layout in the constructor
 * and starting in the loading state. bindVoucher turns a GetVoucherResponseEntity into title,
 * minimum-spend and date text. The show* methods then switch which of the title, content, date,
 * action-button, loading and fail views are visible. The button methods pick among the active,
 * use, inactive and stamp children of the CompensationVoucherItemButton. setDisabledState reads
 * the left drawable that bindVoucher puts on the date view, so it should run after binding.
 */
package com.dalveren.plugins.chat.voucher.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.chinanetcenter.wcs.android.entity.c
import com.dalveren.co.R
import com.dalveren.plugins.chat.utils.PriceFormatUtils
import com.dalveren.plugins.chat.utils.TimeFormatUtils
import com.dalveren.plugins.chat.voucher.data.GetVoucherResponseEntity
import com.dalveren.sdk.ShopeeSdk
import java.text.DecimalFormat

open class CompensationVoucherItemView : VoucherItemView {
    /**
     * These six views are assigned from the inflated layout in the constructor; each method below
     * reads them, so none may be called before inflation finishes.
     */
    lateinit var titleView: TextView
    lateinit var contentView: TextView
    lateinit var validTillView: TextView
    lateinit var actionButton: CompensationVoucherItemButton
    lateinit var loadingView: ProgressBar
    lateinit var failView: TextView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context)
                .inflate(R.layout.compensation_message_voucher_childview_item_view, this, true)
        titleView = findViewById(R.id.tv_voucher_title)
        contentView = findViewById(R.id.tv_voucher_content)
        validTillView = findViewById(R.id.tv_valid_till)
        actionButton = findViewById(R.id.voucher_item_button)

        loadingView = findViewById(R.id.loading_progress)
        failView = findViewById(R.id.tv_fail)

        // The view starts hidden behind the progress bar until a caller switches it with
        // showContent, showError or showRetry.
        showLoading()
    }

    final override fun bindVoucher(voucher: GetVoucherResponseEntity) {
        val isCoinCashback = "coin_cashback" == voucher.reward.type
        val isAmountType = "amount" == voucher.reward.discount_type
        val rewardValue = voucher.reward.value.toDouble()
        // There are three title cases: coin cashback puts the whole-number value plus "%" into its
        // format (5.0 gives "5%"), an amount type shows a formatted price, and anything else is a
        // percentage off.
        val formatTitle = if (isCoinCashback) {
            String.format(
                    c.N(R.string.sp_chat_voucher_coinsback),
                    rewardValue.toInt().toString() + "%"
            )
        } else if (isAmountType) {
            // The Double is turned into text by concatenation, so the price formatter receives a
            // value such as "10000.0" rather than "10000".
            PriceFormatUtils.formatPrice("" + rewardValue)
        } else {
            // toInt truncates, so a value of 12.7 becomes 12 before the percentage or the tenths
            // below are built.
            val discount = rewardValue.toInt()
            var value = discount.toString() + "%"
            var titleId = R.string.sp_chat_voucher_off
            val language = ShopeeSdk.getModules()?.application?.getAppInfo()?.language ?: "id"
            if ("zh-Hant".equals(language, ignoreCase = true)) {
                // Traditional Chinese shows the remaining price in tenths instead of the percentage off
                titleId = R.string.sz_chat_flashSale_off_tw
                // Traced for discount 25: zh_tw_number is 75, which is not a multiple of 10, so
                // DecimalFormat("0.0") formats 7.5 as "7.5". For discount 30 the result is 70,
                // which gives the integer text "7".
                val zh_tw_number = 100 - discount
                var zh_tw_discount: String
                try {
                    zh_tw_discount = if (zh_tw_number % 10 == 0) {
                        (zh_tw_number / 10).toString()
                    } else {
                        val zh_tw = DecimalFormat("0.0")
                        zh_tw.format((zh_tw_number.toFloat() / 10).toDouble())
                    }
                } catch (e: Exception) {
                    // If formatting throws, the title falls back to "0" instead of failing the
                    // whole bind.
                    zh_tw_discount = "0"
                }

                value = zh_tw_discount
            }
            String.format(c.N(titleId), value)
        }

        val minSpend = String.format(
                c.N(R.string.sp_chat_voucher_minSpend),
                PriceFormatUtils.formatPrice(voucher.min_basket_size.toString()))

        var valid_till = ""
        var start_time = ""
        // Exactly one of start_time and valid_till ends up non-empty. A voucher whose start is
        // still in the future shows its start date, and one already started shows its end date.
        // The millisecond value is passed to formatDate as a string.
        if (System.currentTimeMillis() < TimeFormatUtils.toMillis(voucher.start_time)) {
            start_time = String.format(
                    c.N(R.string.sp_chat_voucher_use_from),
                    TimeFormatUtils.formatDate(TimeFormatUtils.toMillis(voucher.start_time).toString())
            )
        } else {
            valid_till = String.format(
                    c.N(R.string.sp_chat_voucher_endTime),
                    TimeFormatUtils.formatDate(TimeFormatUtils.toMillis(voucher.end_time).toString())
            )
        }

        val dataVoucherItem = hashMapOf(
                "title" to formatTitle,
                "min_spend" to minSpend
        )
        dataVoucherItem["valid_till"] = valid_till
        dataVoucherItem["use_from"] = start_time
        titleView.text = dataVoucherItem["title"]
        contentView.text = dataVoucherItem["min_spend"]
        // A non-empty use_from selects the not-yet-started layout, with the start-time icon on the
        // left. setDisabledState later checks for that same left drawable.
        if (dataVoucherItem["use_from"] != null && !dataVoucherItem["use_from"]!!.isEmpty()) {
            validTillView.text = dataVoucherItem["use_from"]
            validTillView.setCompoundDrawablesWithIntrinsicBounds(
                    c.o(R.drawable.sp_chat_ic_start_time),
                    null,
                    null,
                    null
            )
            validTillView.compoundDrawablePadding = c.n(R.dimen.sz_generic_voucher_drawable_padding)
        } else {
            validTillView.text = dataVoucherItem["valid_till"]
            // The icon and its padding are cleared explicitly, so a view bound earlier to a
            // not-yet-started voucher does not keep the icon.
            validTillView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            validTillView.compoundDrawablePadding = 0
        }
    }

    final override fun showActiveButton() {
        // Each of the button-state methods makes exactly one of the four button children visible
        // and hides the other three.
        actionButton.activeButton.visibility = VISIBLE
        actionButton.useButtonContainer.visibility = GONE
        actionButton.inactiveButton.visibility = GONE
        actionButton.stampView.visibility = GONE
    }

    final override fun showInactiveButton() {
        actionButton.activeButton.visibility = GONE
        actionButton.useButtonContainer.visibility = GONE
        actionButton.inactiveButton.visibility = VISIBLE
        actionButton.stampView.visibility = GONE
    }

    final override fun showDeletedStamp() {
        // The three stamp methods differ only in the drawable they pass; each calls showStamp
        // before assigning the image to stampView.
        actionButton.showStamp()
        CompensationVoucherItemButton.setStampDrawable(
                actionButton.stampView,
                c.o(R.drawable.sp_chat_message_voucher_stamp_deleted)
        )
    }

    final override fun showExpiredStamp() {
        actionButton.showStamp()
        CompensationVoucherItemButton.setStampDrawable(
                actionButton.stampView,
                c.o(R.drawable.sp_chat_message_voucher_stamp_expired)
        )
    }

    @SuppressLint("SetTextI18n")
    final override fun showError() {
        titleView.visibility = GONE
        contentView.visibility = GONE
        validTillView.visibility = GONE
        actionButton.visibility = GONE
        failView.visibility = VISIBLE
        loadingView.visibility = GONE
        // The plain error text is made non-clickable. showRetry is the variant that attaches a
        // listener to the same view.
        failView.isClickable = false
        failView.text = c.N(R.string.sp_chat_voucher_error) +
                "\n" +
                c.N(R.string.sp_chat_voucher_cannotdisplay)
    }

    final override fun showRedeemedStamp() {
        actionButton.showStamp()
        CompensationVoucherItemButton.setStampDrawable(
                actionButton.stampView,
                c.o(R.drawable.sp_chat_message_voucher_stamp_redeemed)
        )
    }

    final override fun showLoading() {
        titleView.visibility = GONE
        contentView.visibility = GONE
        validTillView.visibility = GONE
        actionButton.visibility = GONE
        failView.visibility = GONE
        loadingView.visibility = VISIBLE
    }

    final override fun showUseButton() {
        actionButton.useButtonContainer.visibility = VISIBLE
        actionButton.activeButton.visibility = GONE
        actionButton.inactiveButton.visibility = GONE
        actionButton.stampView.visibility = GONE
    }

    /**
     * The flag controls only the date line; title, content and action button are always shown, and
     * the loading and fail views are hidden.
     */
    final override fun showContent(is_start_time_time: Boolean) {
        if (!is_start_time_time) {
            validTillView.visibility = GONE
        } else {
            validTillView.visibility = VISIBLE
        }
        titleView.visibility = VISIBLE
        contentView.visibility = VISIBLE
        actionButton.visibility = VISIBLE
        failView.visibility = GONE
        loadingView.visibility = GONE
    }

    final override fun showRetry(listener: View.OnClickListener?) {
        titleView.visibility = GONE
        contentView.visibility = GONE
        validTillView.visibility = GONE
        actionButton.visibility = GONE
        failView.visibility = VISIBLE
        loadingView.visibility = GONE
        val button_error = c.N(R.string.sp_chat_voucher_load_fail_v2)
        val button_retry = c.N(R.string.sp_chat_retry_v2)
        // Traced with an error text of "Load failed" (11 chars): retryText is "Load failed, Retry"
        // (18 chars). The first span colours 0–11, and the second colours 11–18, which includes
        // the ", " separator along with the retry word.
        val retryText = "$button_error, $button_retry"
        val errorTextIntColorSpan = ForegroundColorSpan(
                c.l(
                        R.color.sp_chat_generic_voucher_retry_text_color
                )
        )
        val retryTextIntColorSpan = ForegroundColorSpan(
                c.l(R.color.sp_chat_generic_voucher_retry)
        )
        val retryStringSpannable = SpannableString(retryText)
        retryStringSpannable.setSpan(
                errorTextIntColorSpan,
                0,
                button_error.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        retryStringSpannable.setSpan(
                retryTextIntColorSpan,
                button_error.length,
                retryText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        failView.text = retryStringSpannable
        // The listener goes on the whole fail view, so tapping anywhere on the message triggers
        // the retry. A null listener leaves the view with no click action.
        failView.setOnClickListener(listener)
    }

    override fun setActiveButtonListener(listener: View.OnClickListener) {
        // The caller's listener is wrapped in a lambda that forwards the clicked view.
        // setUseButtonListener does the same for the use button.
        actionButton.activeButton.setOnClickListener { listener.onClick(it) }
    }

    override fun setActiveButtonText(string: String) {
        actionButton.activeButton.text = string
    }

    override fun setUseButtonListener(listener: View.OnClickListener) {
        actionButton.useButton.setOnClickListener { listener.onClick(it) }
    }

    override fun setUseButtonText(string: String) {
        actionButton.useButton.text = string
    }

    /**
     * Text colours move to the greyed palette or back to the normal one. The date line gets its
     * own lighter or darker shade in each case.
     */
    final override fun setDisabledState(disabledState: Boolean) {
        if (disabledState) {
            titleView.setTextColor(c.l(R.color.sp_chat_generic_voucher_909090))
            contentView.setTextColor(c.l(R.color.sp_chat_generic_voucher_909090))
            validTillView.setTextColor(c.l(R.color.sp_chat_generic_voucher_BABABA))
        } else {
            titleView.setTextColor(c.l(R.color.black87))
            contentView.setTextColor(c.l(R.color.black87))
            validTillView.setTextColor(c.l(R.color.sp_chat_generic_black54))
        }
        // The presence of a left drawable is what marks a not-yet-started voucher, so only that
        // case swaps between the normal and disabled start-time icons. Calling this before
        // bindVoucher would test whatever icon was there from an earlier bind.
        if (validTillView.compoundDrawables[0] != null) {
            if (disabledState) {
                validTillView.setCompoundDrawablesWithIntrinsicBounds(
                        c.o(R.drawable.sp_chat_ic_start_time_disabled),
                        null,
                        null,
                        null
                )
            } else {
                validTillView.setCompoundDrawablesWithIntrinsicBounds(
                        c.o(R.drawable.sp_chat_ic_start_time),
                        null,
                        null,
                        null
                )
            }
        } else {
            // Padding is not touched here; bindVoucher already set it to match whether the icon
            // exists.
            validTillView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        if (disabledState) {
            actionButton.activeButton.setBackgroundResource(R.drawable.sp_chat_message_voucher_item_button_rect_1_disabled)
        } else {
            actionButton.activeButton.setBackgroundResource(R.drawable.sp_chat_message_voucher_item_button_rect_1)
        }
        // Only the active button is disabled. The use button and its listener are left as they
        // are.
        actionButton.activeButton.isClickable = !disabledState
    }
}

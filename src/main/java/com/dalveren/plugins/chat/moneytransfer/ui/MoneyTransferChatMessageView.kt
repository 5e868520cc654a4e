/*
 * Draws one transfer bubble: the formatted amount plus a status line chosen from the
 * TransactionStatusEntry cached under the message's timestamp. An entry marked selected, or one
 * due for refresh, shows a checking text. A due entry also queues a network request. An entry with
 * no data shows an underlined prompt that fetches on click. Otherwise the stored translated status
 * is shown, and a click refreshes it if it is not final, tracks the click and navigates. After a
 * fetch, the adapter is told to redraw every row, so renderContent runs again against the updated
 * store.
 */
package com.dalveren.plugins.chat.moneytransfer.ui

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.plugins.chat.R
import com.dalveren.plugins.chat.common.ChatCommonUtils
import com.dalveren.plugins.chat.common.ChatTracker
import com.dalveren.plugins.chat.moneytransfer.network.MoneyTransferNetworkRequestManager
import com.dalveren.plugins.chat.moneytransfer.store.TransferStatusStore
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgMoneyTransfer
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.MessageEntity
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import java.math.BigDecimal

class MoneyTransferChatMessageView(
    context: Context,
    private val isSender: Boolean
) : ChatMessageView<ChatMsgMoneyTransfer>(context) {

    init {
        // The layout must contain transfer_amount and transfer_status, or requireViewById throws.
        LinearLayout.inflate(context, R.layout.chat_moneytransfer_session_theme1_view, this)

        requireViewById<AppCompatTextView>(R.id.transfer_amount).typeface =
            Typeface.SANS_SERIF
    }

    override fun onSessionDetached() {
        super.onSessionDetached()
        // Clears the shared state that renderContent sets through setupSessionData.
        ChatCommonUtils.clear()
    }

    override fun renderContent(
        message: MessageEntity,
        data: ChatMsgMoneyTransfer?,
        extra: Any?
    ) {
        // Returns without touching the text or click listener that were set earlier.
        if (data == null) return
        ChatCommonUtils.setupSessionData(sessionData)

        val transferAmount =
            requireViewById<AppCompatTextView>(R.id.transfer_amount)
        val priceFormatter = ShopeeSdk.getModules().price
        transferAmount.text = priceFormatter.formatPrice(data.amount, null)

        // Trace for a null entry: both == true checks fail and statusEntry?.data == null holds, so
        // the prompt branch runs.
        val statusEntry = TransferStatusStore.getViewModel(
            message.timestamp
        )

        // The selected check comes first, so a bubble already marked by a click shows the checking
        // text without queueing a second request.
        if (statusEntry?.selected == true) {
            bindTransferStatus(
                (message.body as ChatMsgMoneyTransfer).transaction_sn,
                data.amount
            )
        } else if (statusEntry?.isRefreshDue() == true) {
            bindTransferStatus(
                (message.body as ChatMsgMoneyTransfer).transaction_sn,
                data.amount
            )
            MoneyTransferNetworkRequestManager.queueMessage(message.timestamp)
        } else if (statusEntry?.data == null) {
            val statusPrefix =
                ResourceHelper.string(R.string.shopeepay_chat_mt_msg_click_to_update)
            val statusLinkText =
                ResourceHelper.string(R.string.shopeepay_chat_mt_msg_check_status)
            SpannableString(
                "$statusPrefix $statusLinkText"
            ).apply {
                // The underline covers only the trailing link text. With a 5-character prefix and
                // a 6-character link, the length is 12, so the span runs from 6 to 12.
                setSpan(
                    UnderlineSpan(), length - statusLinkText.length,
                    length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }.let { requireViewById<TextView>(R.id.transfer_status).text = it }

            setOnClickListener { refreshTransferStatus(message, data.amount) }
        } else {
            // The !! holds because the previous branch already took every case with null data.
            val details = statusEntry.data!!
            requireViewById<TextView>(R.id.transfer_status)
                .text = details.translatedText

            // A final status skips the refresh but still tracks the click and navigates.
            setOnClickListener {
                if (!details.isFinal) {
                    refreshTransferStatus(message, data.amount)
                }
                // tracking number of clicks on sender&receiver bubble
                trackBubbleEvent(data.amount, details.transactionStatus)

                navigateToTransfer(details.transactionSn, details.transactionStatus)
            }
        }
    }

    private fun navigateToTransfer(sn: String, status: Int) {
        // transfer is added as a JSON string inside params, not as a nested object.
        val transferObject = JsonObject().apply {
            addProperty("transactionSN", sn)
            addProperty("transactionStatus", status)
        }
        val params = JsonObject().apply {
            addProperty("transfer", transferObject.toString())
            addProperty("type", if (isSender) "sender" else "receiver")
            addProperty("enterType", 3)
        }
        val navigator = ShopeeSdk.getModules().navigator
        // The cast throws ClassCastException if the view was created with a Context that is not an
        // Activity.
        navigator.push(
            context as Activity,
            NavigationPath.fromPath("@shopee-rn/shopeepay/CHAT_TRANSFER_PAGE"),
            params
        )
    }

    private fun refreshTransferStatus(msg: MessageEntity, amount: Long) {
        // Marking the entry selected first means any re-render while the fetch is pending takes
        // the checking branch.
        TransferStatusStore.setSelected(msg.timestamp, true)
        bindTransferStatus(
            (msg.body as ChatMsgMoneyTransfer).transaction_sn,
            amount
        )

        MoneyTransferNetworkRequestManager.fetchStatus(msg.timestamp) {
            // post moves the redraw onto the view's UI thread queue, and notifyDataSetChanged
            // rebinds every row.
            post { sessionData?.recyclerView?.adapter?.notifyDataSetChanged() }
        }
    }

    private fun bindTransferStatus(sn: String, amount: Long) {
        // Replaces both the status text and the click listener set by renderContent.
        requireViewById<TextView>(R.id.transfer_status)
            .text = ResourceHelper.string(R.string.shopeepay_chat_mt_msg_checking_status)

        setOnClickListener {
            // In this state, a receiver's click does nothing; a sender's click tracks and
            // navigates with status 3.
            if (!isSender) return@setOnClickListener

            trackBubbleEvent(amount, 3)

            navigateToTransfer(sn, 3)
        }
    }

    /**
     * tracking number of clicks on sender&receiver bubble
     */
    private fun trackBubbleEvent(amount: Long, tranStatus: Int) {
        // Scales the amount down by 100000; for example 250000 becomes 2.5.
        val amountInRM = BigDecimal(amount).divide(BigDecimal(100000L)).toDouble()
        ChatTracker.trackTransfer(
            "money_transfer_bubble",
            amountInRM,
            tranStatus,
            isSender
        )
    }

}

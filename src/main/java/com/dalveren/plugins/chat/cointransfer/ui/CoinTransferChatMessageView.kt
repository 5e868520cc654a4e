/*
 * Renders a chat bubble for a coin transfer message. renderContent scales the stored amount,
 * formats it for the app key, and picks a status layout from the CoinTransferDetailsEntry that
 * CoinTransferStore holds under the message timestamp. A tap either starts a status fetch through
 * reloadStatus or opens a details screen through the navigator. reloadStatus flags the entry as
 * selected and re-renders the whole list when CoinTransferNetworkManager calls back. The fields
 * details, transferMessage and transactionId are set by renderContent, read by onSessionAttached
 * and reset by onRecycle, which lets one view be rebound to other messages.
 */
package com.dalveren.plugins.chat.cointransfer.ui

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.plugins.chat.R
import com.dalveren.plugins.chat.cointransfer.network.CoinTransferNetworkManager
import com.dalveren.plugins.chat.cointransfer.store.CoinTransferStore
import com.dalveren.plugins.chat.common.ChatCommonUtils
import com.dalveren.plugins.chat.common.ChatTracker
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCoinTransfer
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.MessageEntity
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * isSender is fixed for each instance and decides which status pieces are visible and whether the
 * pending-status tap does anything.
 */
class CoinTransferChatMessageView(context: Context, private val isSender: Boolean) :
    ChatMessageView<ChatMsgCoinTransfer>(context) {

    /**
     * Cached status entry for the bound message; it is null before renderContent runs or when the
     * store has no entry for the timestamp.
     */
    private var details: CoinTransferDetailsEntry? = null

    /**
     * Timestamp of the bound message, used as the store and queue key; 0 means no message is
     * bound, which onSessionAttached checks.
     */
    private var transactionId: Long = 0

    private var transferMessage: ChatMsgCoinTransfer? = null
    /**
     * Built on first use and kept for the life of the view, so the app key is read at most once
     * per instance.
     */
    private val format by lazy {
        createFormat()
    }

    init {
        inflate(context, R.layout.chat_layout_coin_transfer_bubble, this)
        requireViewById<AppCompatTextView>(R.id.coin_transfer_amount).typeface =
            Typeface.SANS_SERIF
    }

    /**
     * For app key "ID", 1234.5 prints as "1.234,5", with dots for grouping and a comma for
     * decimals; any other key uses default-locale symbols with no grouping, e.g. "1234.5". Both
     * formats keep at most two fraction digits and drop trailing zeros.
     */
    private fun createFormat(): DecimalFormat {
        val key = ShopeeSdk.getModules().application.appConfig.appKey
        return when (key) {
            "ID" -> {
                val symbols = DecimalFormatSymbols()
                symbols.decimalSeparator = ','
                symbols.groupingSeparator = '.'
                symbols.monetaryDecimalSeparator = ','
                DecimalFormat("#,###,###.##", symbols)
            }
            else -> {
                DecimalFormat("#.##")
            }
        }
    }

    override fun renderContent(
        message: MessageEntity,
        data: ChatMsgCoinTransfer?,
        option: Any?
    ) {
        // A null payload leaves every child view and click listener as they were.
        if (data == null) return
        ChatCommonUtils.setupSessionData(sessionData)

        // Example: amount 250000 becomes 2.5 and uses the plural string; exactly 100000 becomes
        // 1.0 and uses the singular string.
        val cashAmount: Double = data.amount.toDouble() / 100000
        val text = requireViewById<AppCompatTextView>(R.id.coin_transfer_amount)
        text.text =
            if (cashAmount == 1.0) {
                ResourceHelper.string(R.string.sp_coins_value_singular, format.format(cashAmount))
            } else {
                ResourceHelper.string(R.string.sp_coins_value, format.format(cashAmount))
            }

        // Load cached status
        this.transactionId = message.timestamp
        this.transferMessage = data
        // A null entry skips the first two branches and lands in the in-progress branch, because
        // details?.data is then null.
        this.details = CoinTransferStore.getViewModel(message.timestamp)

        // Branch order matters: a selected entry always shows the check-status action, even when
        // its cached data is final.
        if (details?.selected == true) {
            showStatusAction(data)
        } else if (details?.isRefreshDue() == true) {
            showStatusAction(data)
            CoinTransferNetworkManager.removeFromQueue(message.timestamp)
        } else if (details?.data == null) {
            val line1 = ResourceHelper.string(R.string.sp_coins_in_progress)
            val line2 = ResourceHelper.string(R.string.sp_coins_details)
            val builder = SpannableString("$line1 $line2")
            // The span covers only line2: in "A B" it starts at length minus line2.length, the
            // first character after the space.
            builder.setSpan(
                UnderlineSpan(),
                builder.length - line2.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val statusText = requireViewById<TextView>(R.id.coin_transfer_status)
            statusText.text = builder
            statusText.visibility = View.VISIBLE
            requireViewById<View>(R.id.coin_transfer_dim).visibility = View.GONE
            requireViewById<TextView>(R.id.cta_button).visibility = View.GONE
            setOnClickListener { reloadStatus(message.timestamp, data) }
        } else if (details?.data != null) {
            // With final data, both sides see the status text and the dim overlay. With non-final
            // data, the sender sees the text and the receiver sees the CTA button instead.
            details?.data?.let { stat ->
                val statusText = requireViewById<TextView>(R.id.coin_transfer_status)
                statusText.text = stat.translatedText
                if (stat.isFinal) {
                    statusText.visibility = View.VISIBLE
                    requireViewById<View>(R.id.coin_transfer_dim).visibility = View.VISIBLE
                    requireViewById<TextView>(R.id.cta_button).visibility = View.GONE
                } else {
                    statusText.visibility = if (isSender) View.VISIBLE else View.GONE
                    requireViewById<View>(R.id.coin_transfer_dim).visibility = View.GONE
                    requireViewById<TextView>(R.id.cta_button).visibility =
                        if (isSender) View.GONE else View.VISIBLE
                }
                // This listener replaces any listener set by an earlier bind of this view.
                setOnClickListener {
                    trackCoinsBubble(data.amount, stat.transactionStatus)
                    openCoinDetails(data.transaction_id, stat.transactionStatus)
                }
            }
        }
    }

    /**
     * transactionId is sent as a string and enterType is always 3; the cast throws
     * ClassCastException unless the view's context is an Activity.
     */
    private fun openCoinDetails(transactionId: Long, status: Int) {
        val type = if (isSender) "sender" else "receiver"
        val message = JsonObject().apply {
            addProperty("transaction_id", transactionId.toString())
            addProperty("status", status)
            addProperty("type", type)
            addProperty("enterType", 3)
        }
        ShopeeSdk.getModules().navigator
            .navigate(context as Activity, NavigationPath.fromPath("@shopee-rn/friends/COINS_DETAIL"), message)
    }

    private fun reloadStatus(transactionId: Long, transfer: ChatMsgCoinTransfer) {
        // The entry is flagged as selected before the fetch, so a re-render during the request
        // takes the selected branch and keeps the check-status action.
        CoinTransferStore.setSelected(transactionId, true)
        showStatusAction(transfer)
        CoinTransferNetworkManager.fetchDetails(transactionId) {
            // post runs the refresh on the main thread, and notifyDataSetChanged makes every
            // visible bubble re-read the store.
            post {
                sessionData?.recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only the sender gets a working tap here; the receiver's listener does nothing. The status
     * sent to tracking and to the details screen is fixed at 1 and not read from cached data.
     */
    private fun showStatusAction(msg: ChatMsgCoinTransfer) {
        requireViewById<TextView>(R.id.coin_transfer_status).text = ResourceHelper.string(R.string.sp_coins_check_status)
        requireViewById<TextView>(R.id.coin_transfer_status).visibility = View.VISIBLE
        requireViewById<View>(R.id.coin_transfer_dim).visibility = View.GONE
        requireViewById<TextView>(R.id.cta_button).visibility = View.GONE
        setOnClickListener {
            if (isSender) {
                trackCoinsBubble(msg.amount, 1)
                openCoinDetails(msg.transaction_id, 1)
            }
        }
    }

    private fun trackCoinsBubble(amount: Long, status: Int) {
        // The amount is scaled the same way as in renderContent, so 100000 is reported as 1.0.
        ChatTracker.trackTransfer("coins_bubble", amount.toDouble() / 100000, status, isSender)
    }

    override fun onSessionAttached() {
        super.onSessionAttached()
        // Unselected transfers that are not final are marked selected and removed from the queue
        if (details?.canSelect() == true && transferMessage != null && transactionId != 0L) {
            // The non-zero id and non-null message checks skip views that were never bound or were
            // cleared by onRecycle.
            CoinTransferStore.setSelected(transactionId, true)
            CoinTransferNetworkManager.removeFromQueue(transactionId)
        }
    }

    override fun onSessionDetached() {
        super.onSessionDetached()
        ChatCommonUtils.clear()
    }

    override fun onRecycle() {
        super.onRecycle()
        // With these cleared, onSessionAttached does nothing until the next renderContent binds a
        // message.
        details = null
        transferMessage = null
        transactionId = 0
    }
}

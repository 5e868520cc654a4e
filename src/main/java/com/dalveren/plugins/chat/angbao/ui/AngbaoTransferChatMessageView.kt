/*
 * Renders an angbao transfer card in a chat list and uses the entry cached in AngbaoStore to
 * choose what to show. A selected or expired entry shows tap-to-open, an entry with no details
 * shows an underlined open link, and an entry with fetched details shows their status. Tapping the
 * link marks the entry selected, redraws at once, and asks AngbaoTransferNetworkManager for
 * details, then refreshes the list adapter when they arrive. Clicks on cards that have details log
 * a tracking event and push a transfer page. renderContent fills detailsEntry and message,
 * onSessionAttached reads them, and onRecycle clears them.
 */
package com.dalveren.plugins.chat.angbao.ui

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.plugins.chat.R
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetails
import com.dalveren.plugins.chat.angbao.network.AngbaoTransferNetworkManager
import com.dalveren.plugins.chat.angbao.store.AngbaoStore
import com.dalveren.plugins.chat.common.ChatCommonUtils
import com.dalveren.plugins.chat.common.ChatTracker
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAngbao
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.MessageEntity
import com.dalveren.sdk.modules.ui.navigator.NavigationPath

class AngbaoTransferChatMessageView(
    context: Context,
    private val sender: Boolean
) : ChatMessageView<ChatMsgAngbao>(context) {

    /**
     * Read once per view and compared with "PH" to choose the alternate hint string.
     */
    private val countryCode = ShopeeSdk.getModules().application
        .appConfig
        .appKey

    private var detailsEntry: AngbaoDetailsEntry? = null
    private var message: ChatMsgAngbao? = null

    init {
        // The layout is inflated into this view first, so each requireViewById below finds a
        // child; a missing id would throw.
        LinearLayout.inflate(context, R.layout.angbao_transfer_chat_message, this)

        val textView = requireViewById<AppCompatTextView>(R.id.angbao_amount)
        textView.typeface = Typeface.SANS_SERIF

        val hintRes = if (countryCode == "PH") {
            R.string.angbao_transfer_hint_ph
        } else {
            R.string.angbao_transfer_hint
        }
        val hint = requireViewById<TextView>(R.id.angbao_transfer_hint)
        hint.setText(hintRes)
    }

    /**
     * The status is forwarded unchanged: bindStatusView passes 1, and StatusClickListener passes
     * the details' angbaoStatus.
     */
    private fun openTransferPage(angbaoId: Long, status: Int) {
        val type = if (sender) {
            "sender"
        } else {
            "receiver"
        }

        val params = JsonObject().apply {
            addProperty("angbaoDisplayId", angbaoId.toString())
            addProperty("angbaoStatus", status)
            addProperty("type", type)
            addProperty("enterType", 3)
        }

        ShopeeSdk.getModules().navigator
            .push(
                context as Activity,
                NavigationPath.create("@shopee-rn/shopeepay/CHAT_TRANSFER_PAGE"),
                params
            )
    }

    private fun reloadStatus(messageId: Long, angbao: ChatMsgAngbao) {
        val cache = AngbaoStore
        // Marking the entry selected first means any rebind before the fetch returns takes the
        // selected branch of renderContent.
        cache.setSelected(messageId, true)

        // Refresh the view now
        bindStatusView(angbao)

        // Load and asynchronously rebind the view
        AngbaoTransferNetworkManager.fetchDetail(messageId) {
            // post runs the refresh on the UI thread, and notifying the whole adapter makes
            // visible cards run renderContent again against the updated store.
            post {
                sessionData?.recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun bindStatusView(angbao: ChatMsgAngbao) {
        // Status text
        val statusView = requireViewById<TextView>(R.id.angbao_status)
        statusView.text = ResourceHelper.getString(R.string.angbao_tap_to_open)
        statusView.visibility = VISIBLE

        // Gray mask
        val dimView = requireViewById<View>(R.id.angbao_dim)
        dimView.visibility = GONE

        // Hide the transfer CTA button
        val ctaBtn = requireViewById<TextView>(R.id.cta_button)
        ctaBtn.visibility = GONE

        // Card click
        setOnClickListener {
            // Only the sender side reacts to taps in this state; on the receiver side the listener
            // does nothing.
            if (sender) {
                logBubbleClick(angbao.amount, 1)
                openTransferPage(angbao.angbao_id, 1)
            }
        }
    }

    private fun logBubbleClick(amount: Long, status: Int) {
        // The amount is divided by 100000 before tracking; for example, 250000 is reported as 2.5.
        ChatTracker.trackTransfer(
            "angpao_bubble",
            amount.toDouble() / 100000,
            status,
            sender
        )
    }

    override fun onSessionAttached() {
        super.onSessionAttached()

        // This acts only when an entry exists that is neither selected nor final. The message id
        // comes from the cached details, so null data or a non-numeric id skips the enqueue.
        detailsEntry?.let { entry ->
            // Load details if it's changeable
            if (entry.canSelect()) {
                entry.data?.messageId?.toLongOrNull()?.let { messageId ->
                    message?.let { angbao ->
                        AngbaoStore.setSelected(messageId, true)
                        AngbaoTransferNetworkManager.enqueue(messageId)
                    }
                }
            }
        }
    }

    override fun onSessionDetached() {
        super.onSessionDetached()
        // Pairs with the setupSessionData call made in renderContent.
        ChatCommonUtils.clear()
    }

    override fun onRecycle() {
        super.onRecycle()

        // Dropping these keeps a recycled view from enqueuing a fetch for its previous message in
        // onSessionAttached.
        detailsEntry = null
        message = null
    }

    override fun renderContent(
        chatMessage: MessageEntity,
        data: ChatMsgAngbao?,
        extra: Any?
    ) {
        // With a null payload the view keeps whatever it showed from its previous bind.
        if (data == null) return

        ChatCommonUtils.setupSessionData(sessionData)

        // Amount text
        val textView = requireViewById<AppCompatTextView>(R.id.angbao_amount)
        val amount = data.amount
        textView.text = ShopeeSdk.getModules().price
            .formatPrice(amount, null)

        // Cached details
        val cache = AngbaoStore
        // The store is keyed here by the message timestamp, and the expired branch and
        // reloadStatus pass the same timestamp as the message id, so all three use one key.
        detailsEntry = cache.getViewModel(chatMessage.timestamp)

        message = data

        // Selected is checked before expired, so a tapped card that is still waiting for details
        // is not enqueued again on every rebind.
        if (detailsEntry?.selected == true) {
            // Already selected
            bindStatusView(data)
        } else if (detailsEntry?.isExpired() == true) {
            // Expired: show the status and refresh details
            bindStatusView(data)
            AngbaoTransferNetworkManager.enqueue(chatMessage.timestamp)
        } else {
            val details = detailsEntry?.data
            if (details == null) {
                val prefix = ResourceHelper.getString(R.string.angbao_prefix)
                val openLink = ResourceHelper.getString(R.string.angbao_open_link)
                val text = SpannableString("$prefix $openLink").apply {
                    // Only the link part is underlined: with prefix "Ab" and link "open", the text
                    // "Ab open" has length 7 and the span runs from 3 to 7.
                    setSpan(
                        UnderlineSpan(),
                        length - openLink.length,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // Status text
                val statusView = requireViewById<TextView>(R.id.angbao_status)
                statusView.text = text
                statusView.visibility = VISIBLE

                // Gray mask
                val dimView = requireViewById<View>(R.id.angbao_dim)
                dimView.visibility = GONE

                // Hide the transfer CTA button
                val ctaBtn = requireViewById<TextView>(R.id.cta_button)
                ctaBtn.visibility = GONE

                // Click brings to the refresh
                setOnClickListener {
                    reloadStatus(chatMessage.timestamp, data)
                }
            } else {
                detailsEntry?.data?.let { details ->
                    // Status text
                    val statusView = requireViewById<TextView>(R.id.angbao_status)
                    statusView.text = details.getTranslatedText()
                    // Final details show the status with the gray mask and no CTA; otherwise the
                    // sender sees the status text and the receiver sees the CTA instead.
                    if (details.isFinal) {
                        statusView.visibility = VISIBLE

                        // Gray mask
                        val dimView = requireViewById<View>(R.id.angbao_dim)
                        dimView.visibility = VISIBLE

                        // Hide the transfer CTA button
                        val ctaBtn = requireViewById<TextView>(R.id.cta_button)
                        ctaBtn.visibility = GONE
                    } else {
                        // Show the status text only for sender
                        statusView.visibility = if (sender) View.VISIBLE else View.GONE

                        // Hide the mask
                        val dimView = requireViewById<View>(R.id.angbao_dim)
                        dimView.visibility = GONE

                        // Show the transfer CTA button only for receiver
                        val ctaBtn = requireViewById<TextView>(R.id.cta_button)
                        ctaBtn.visibility = if (sender) GONE else VISIBLE
                    }

                    // Card click
                    setOnClickListener(StatusClickListener(details, this, data))
                }
            }
        }
    }

    private class StatusClickListener(
        private val details: ChatAngbaoDetails,
        private val owner: AngbaoTransferChatMessageView,
        private val angbao: ChatMsgAngbao
    ) : OnClickListener {
        override fun onClick(v: View?) {
            // Unlike bindStatusView's fixed 1, the status logged and sent here comes from the
            // fetched details.
            owner.logBubbleClick(angbao.amount, details.angbaoStatus)
            owner.openTransferPage(angbao.angbao_id, details.angbaoStatus)
        }
    }
}

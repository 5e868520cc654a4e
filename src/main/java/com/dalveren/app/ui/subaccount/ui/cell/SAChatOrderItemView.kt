/*
 * Shows an order card in a chat list: accept binds a SAChatOrderMessage into the order number,
 * total, status and image views, and clicks and long clicks act on the last bound message. The
 * constructor injects from the context's ChatComponent, inflates the layout and builds two Textie
 * templates with keyed slots, so each bind swaps only the keyed text. orderData is the shared
 * state that accept sets and refresh, onClick and onLongClick read; before the first accept those
 * handlers do nothing.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.amulyakhare.textie.Textie
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.OrderStatusMapper
import com.dalveren.app.ui.base.ChatBubbleStyleProvider
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.cell.ChatMessageMenu
import com.dalveren.app.ui.chat.cell.Refreshable
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOrderMessage
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.util.CollageLoader
import com.dalveren.app.util.ListUtils
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PriceFormatter
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import javax.inject.Inject

class SAChatOrderItemView(context: Context, isRemote: Boolean) : RelativeLayout(context),
    DataConsumer<ChatMessage>, View.OnClickListener, View.OnLongClickListener, Refreshable,
    ChatBubbleStyleProvider {
    private val orderIdText: Textie
    private val totalText: Textie
    private val primary by lazy { ResourceHelper.getColor(R.color.primary) }
    private val black87 by lazy { ResourceHelper.getColor(R.color.black87) }
    private var orderData: SAChatOrderMessage? = null

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val padding = SpacingConstants.DEFAULT_PADDING
        setPadding(padding, padding, padding, padding)

        // The context must be a Provider2 whose get returns a ChatComponent, or these casts throw
        // ClassCastException; injecting here sets navigator before any click can use it.
        val chatComponent = (context as Provider2<*>).get() as ChatComponent
        chatComponent.inject(this)

        LayoutInflater.from(context).inflate(R.layout.in_chat_order_item_view, this)
        requireViewById<TextView>(R.id.order_status).setTextColor(primary)
        requireViewById<TextView>(R.id.order_id).setTextColor(black87)
        requireViewById<TextView>(R.id.order_total).setTextColor(black87)

        setOnClickListener(this)
        setOnLongClickListener(this)

        // Builds a "label: value" template whose last piece is keyed "ordersn", so accept can
        // replace only that piece through find.
        orderIdText = Textie.with(context)
        val orderIdBuilder = orderIdText.append(R.string.sp_order_id).add().and().append(": ").add().and().append()
        orderIdBuilder.key("ordersn")
        orderIdBuilder.add()
        // Same pattern for the total, keyed "total"; both key names must match the find calls in
        // accept.
        totalText = Textie.with(context)
        val totalBuilder = totalText.append(R.string.sp_label_total).add().and().append(": ").add().and().append()
        totalBuilder.key("total")
        totalBuilder.add()
    }

    /**
     * Returns an empty string when isReturnRequested is -1, which makes accept show the raw
     * orderStatus instead; otherwise only a value of 1 counts as a requested return, so 0 and 2
     * both pass false to the mapper.
     */
    private fun formatOrderStatus(orderListType: Int, isReturnRequested: Int): String {
        return if (isReturnRequested == -1) ""
        else {
            OrderStatusMapper.getStatusText(orderListType, isReturnRequested == 1)
        }
    }

    /**
     * Re-opens the resend/delete menu only while sendStatus is 2, the same check the long-click
     * path uses.
     */
    override fun refresh() {
        orderData?.let {
            if (it.sendStatus == 2) {
                ChatMessageMenu.showResendDeleteMenu(this, it)
            }
        }
    }

    override fun getTargetViewInfo(message: ChatMessage) =
        ChatBubbleStyleProvider.TargetViewInfo(requireViewById<TextView>(R.id.order_id), true)

    override fun accept(data: ChatMessage) {
        // Unchecked cast: any other ChatMessage subtype throws ClassCastException here.
        orderData = data as SAChatOrderMessage
        orderData?.run {
            orderIdText.find("ordersn").setText(orderSN)
            orderIdText.into(findViewById<TextView>(R.id.order_id))

            // Fall back to the total price when no positive amount is available
            val orderTotal =
                (if (isMyShop()) {
                    // Own-shop orders use sellerEstimatedEscrow and others use buyerPayAmount; for
                    // example an escrow of 0 with totalPrice 1500 displays 1500, and a negative
                    // amount falls back the same way.
                    sellerEstimatedEscrow
                } else {
                    buyerPayAmount
                }).let { if (it <= 0) totalPrice else it }

            totalText.find("total").setText(PriceFormatter.format(orderTotal, currency))
            totalText.into(findViewById<TextView>(R.id.order_total))

            // An empty mapper result also falls back to orderStatus below.
            val orderStatusText = formatOrderStatus(listType, isReturnRequested)
            val textView = requireViewById<TextView>(R.id.order_status)
            textView.text =
                if (TextUtils.isEmpty(orderStatusText)) orderStatus
                else orderStatusText

            // With a null or empty list nothing is loaded, so item_image is cleared instead.
            if (!ListUtils.isNullOrEmpty(imageList)) {
                CollageLoader.create(context)
                    .loadInto(imageList, findViewById<ImageView>(R.id.item_image))
            } else {
                findViewById<ImageView>(R.id.item_image)?.setImageDrawable(null)
            }
        }
    }

    override fun getColorInfo(): ChatBubbleStyleProvider.BubbleColorInfo {
        return ChatBubbleStyleProvider.BubbleColorInfo(
            R.color.white,
            R.color.chat_search_specific_remote_bubble_color
        )
    }

    @Inject
    lateinit var navigator: Navigator

    /**
     * Only orders of the user's own shop (isMyShop) react to a tap; messageId, isRemote and the
     * ids are read from the bound message through the apply receiver, and tracking runs before
     * navigation.
     */
    override fun onClick(view: View?) {
        orderData?.apply {
            if (!isMyShop())
                return

            SubaccountChatTracker.trackMessageOptionClick(
                messageId.toString(),
                !isRemote,
                "order_card"
            )
            navigator.openOrderDetail(convId, bizId, orderId)
        }
    }

    /**
     * The long press is consumed only when the menu was shown; otherwise false lets the event pass
     * on to other handlers.
     */
    override fun onLongClick(view: View?): Boolean {
        orderData?.let {
            if (it.sendStatus == 2) {
                ChatMessageMenu.showResendDeleteMenu(this, it)
                return true
            }
        }

        return false
    }
}

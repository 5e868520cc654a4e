/*
 * Renders an order as a chat card and opens its detail screen when tapped. Construction injects
 * dependencies through the hosting context, inflates the product card layout and hides the offer
 * panel. Each accept stores the cell and its OrderDetail, then fills the order number, total,
 * status text, first image and sent label. The click handler reads those stored fields later, so a
 * tap does nothing until accept has run.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.amulyakhare.textie.Textie
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.OrderStatusMapper
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOrderCardMessage
import com.dalveren.app.util.ImageLoader2
import com.dalveren.app.util.ListUtils
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PriceFormatter
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

class ChatOrderCardItemView(context: Context) : LinearLayout(context), DataConsumer<ChatMessage> {

    private var orderCell: SAChatOrderCardMessage? = null

    init {
        orientation = VERTICAL
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // The context must implement Provider2 and return a ChatComponent, or this cast throws;
        // navigator is lateinit and is read only when the card is clicked.
        val component = (context as Provider2<*>).get() as ChatComponent
        component.inject(this)
        LayoutInflater.from(context).inflate(R.layout.chat_product_card_item_view, this)
        // The product_price view holds the status text here and is capped at half the screen
        // width.
        requireViewById<TextView>(R.id.product_price).maxWidth = ResourceHelper.getScreenWidth() / 2
        requireViewById<RelativeLayout>(R.id.chat_product_card_layout).setOnClickListener { navigateToOrder() }
        requireViewById<LinearLayout>(R.id.offer_panel).visibility = View.GONE
    }

    private var orderDetail: OrderDetail? = null
    /**
     * The builder is made once and reused for every bind: a static "order id" label, ": ", and a
     * span keyed "ordersn" whose text accept replaces each time.
     */
    private val ordersnBuilder = Textie.with(context).also {
        it.append(R.string.sp_order_id).add().and().append(": ").add().and().append().apply {
            key("ordersn")
            add()
        }
    }
    lateinit var navigator: Navigator
    private val totalBuilder = Textie.with(context).also {
        it.append(R.string.sp_label_total).add().and().append(": ").add().and().append().apply {
            key("total")
            add()
        }
    }

    /**
     * The message must be an SAChatOrderCardMessage whose data is an OrderDetail; any other type
     * makes these casts throw.
     */
    override fun accept(data: ChatMessage) {
        val cell = data as SAChatOrderCardMessage
        this.orderCell = cell
        val orderDetail = cell.data as OrderDetail
        this.orderDetail = orderDetail
        this.orderCell?.let { sOrderCell ->
            ordersnBuilder.find("ordersn").setText(orderDetail.serialNumber)
            ordersnBuilder.into(findViewById<TextView>(R.id.text_ordersn))
            // Shop-side cells show the seller's estimated escrow and other cells show the buyer's
            // pay amount; a value of zero or less falls back to the pre-discount price, e.g.
            // buyerPayAmount 0 with priceBeforeDiscount 1500 shows 1500 in the order currency.
            val estimatedEscrow = if (sOrderCell.isMyShop()) orderDetail.sellerEstimatedEscrow else orderDetail.buyerPayAmount
            val total = if (estimatedEscrow <= 0) orderDetail.priceBeforeDiscount else estimatedEscrow
            totalBuilder.find("total").setText(PriceFormatter.format(total, orderDetail.currency))
            totalBuilder.into(findViewById<TextView>(R.id.text_total))
            requireViewById<TextView>(R.id.product_price).text =
                OrderStatusMapper.getStatusText(orderDetail.listType, orderDetail.returnRequested())
            if (!ListUtils.isNullOrEmpty(orderDetail.images)) {
                val request = ImageLoader2.resizedRequest(context)
                request.setUrl(orderDetail.images.first())
                request.loadInto(findViewById<ImageView>(R.id.image))
            } else {
                // Clearing the drawable keeps a view rebound to an order without images from
                // showing the previous order's picture.
                findViewById<ImageView>(R.id.image)?.setImageDrawable(null)
            }
            // Only send status 0 shows the sent label; any other status makes it INVISIBLE, which
            // keeps its space in the layout.
            if (data.getSendStatus() != 0) {
                requireViewById<TextView>(R.id.sent_label).visibility = View.INVISIBLE
            } else {
                requireViewById<TextView>(R.id.sent_label).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Navigation needs both a bound order and a bound cell, and only shop-side cells open the
     * order; otherwise the tap is ignored.
     */
    private fun navigateToOrder() {
        orderDetail?.let { detail ->
            this.orderCell?.let {
                if (!it.isMyShop()) {
                    return
                }
                navigator.openOrderDetail(it.convId, it.bizId, detail.orderId)
            }
        }
    }
}

/*
 * Shows a product attached to a chat message as a vertical card. The constructor gets the
 * navigator injected from the context's chat component, inflates the card layout and hides the
 * link buttons, second divider and offer panel. It also caps the price width and makes the product
 * area clickable. Each call to accept stores the message's item and fills in its name, prices,
 * image and sent label. A tap then opens the page of whichever item was stored last.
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
import androidx.appcompat.widget.AppCompatButton
import com.amulyakhare.textie.Textie
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.ImageLoader2
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import javax.inject.Inject

class ChatProductCardView constructor(context: Context) : LinearLayout(context), DataConsumer<ChatMessage> {
    private var itemDetail: ItemDetail? = null

    @Inject
    lateinit var navigator: Navigator

    init {
        this.orientation = LinearLayout.VERTICAL
        this.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        (context as Provider2<*>).get2().let { it as ChatComponent }.inject(this)
        LayoutInflater.from(context).inflate(R.layout.chat_product_card_item_view, this)
        requireViewById<AppCompatButton>(R.id.send_link_btn).visibility = View.GONE
        requireViewById<View>(R.id.divider).visibility = View.VISIBLE
        // Caps the price at half the screen width, for example 540 px on a 1080 px screen, so a
        // long price cannot push the name out.
        requireViewById<TextView>(R.id.product_price).maxWidth = com.ixtefen.android.appkit.tools.ResourceHelper.getScreenWidth() / 2
        requireViewById<RelativeLayout>(R.id.product_container).setOnClickListener {
            openItemDetail()
        }

        // hide the second link button, its divider and the offer panel
        requireViewById<TextView>(R.id.send_link_btn2).visibility = View.GONE
        requireViewById<View>(R.id.divider2).visibility = View.GONE
        requireViewById<LinearLayout>(R.id.offer_panel).visibility = View.GONE
    }

    /**
     * Does nothing until accept has stored an item, so a tap before data arrives is ignored.
     */
    private fun openItemDetail() {
        itemDetail?.let {
            navigator.goToItem(it.shopId, it.id)
        }
    }

    override fun accept(chatMessage: ChatMessage) {
        // The cast throws if the message data is null or not an ItemDetail, so this view must only
        // be given product-card messages.
        itemDetail = chatMessage.data as ItemDetail
        itemDetail?.let {
            if (it.hasPromotion()) {
                val prefix: Textie = Textie.with(context).apply {
                    append().apply { value(it.variationNoOOSBeforeDiscountPriceString) }
                            .format().apply {
                                textColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.black26))
                                strikethrough()
                            }
                            .done().add()
                }
                prefix.into(findViewById<TextView>(R.id.product_variation))
            } else {
                // Clears the struck-through original price, so an earlier promoted item's price
                // does not stay when this card is given a non-promoted item.
                requireViewById<TextView>(R.id.product_variation).text = ""
            }

            requireViewById<TextView>(R.id.product_name).text = it.itemName
            requireViewById<TextView>(R.id.product_price).text = it.getVariationNoOOSPriceString(true)

            ImageLoader2.resizedRequest(context).apply {
                setUrl(it.images)
                loadInto(findViewById<ImageView>(R.id.product_image))
            }
            // Only a sendStatus of 0 shows the sent label; INVISIBLE still keeps its space, so the
            // card's height does not change between states.
            if (chatMessage.sendStatus == 0) {
                requireViewById<TextView>(R.id.sent_label).visibility = View.VISIBLE
            } else {
                requireViewById<TextView>(R.id.sent_label).visibility = View.INVISIBLE
            }

        }
    }
}

/*
 * Shows a product card in a chat list: accept binds a SAChatProductMessage into the name, price,
 * an optional struck-through original price and a thumbnail, and taps on the product panel open
 * the product page. The constructor injects from the context's ChatComponent, inflates the layout,
 * colors the text views and hides the offer panel and divider, which nothing here shows again.
 * productData, set by accept, is the state that refresh, onClick and onLongClick read; they do
 * nothing until a message is bound. The Textie spans are built afresh on each bind rather than
 * kept as templates.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.amulyakhare.textie.Textie
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.ui.base.ChatBubbleStyleProvider
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.cell.ChatMessageMenu
import com.dalveren.app.ui.chat.cell.Refreshable
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatProductMessage
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.util.ImageLoader2
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import javax.inject.Inject

class SAChatProductItemView(context: Context) : RelativeLayout(context),
    DataConsumer<ChatMessage>, View.OnClickListener, View.OnLongClickListener, Refreshable,
    ChatBubbleStyleProvider {
    
    private var productData: SAChatProductMessage? = null
    private val primary by lazy { ResourceHelper.getColor(R.color.primary) }
    private val black87 by lazy { ResourceHelper.getColor(R.color.black87) }
    private val black26 by lazy { ResourceHelper.getColor(R.color.black26) }

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        // The context must be a Provider2 whose get returns a ChatComponent, or the casts throw;
        // injecting here sets navigator before onClick can use it.
        val chatComponent = (context as Provider2<*>).get() as ChatComponent
        chatComponent.inject(this)

        inflate(context, R.layout.in_chat_product_item_view, this)
        requireViewById<TextView>(R.id.product_price).setTextColor(primary)
        requireViewById<TextView>(R.id.original_price).setTextColor(black26)
        requireViewById<TextView>(R.id.product_name).setTextColor(black87)

        // Listeners sit on product_panel rather than on this view, so taps elsewhere in the card
        // trigger nothing.
        requireViewById<LinearLayout>(R.id.product_panel).setOnClickListener(this)
        requireViewById<LinearLayout>(R.id.product_panel).setOnLongClickListener(this)

        requireViewById<LinearLayout>(R.id.offer_panel).visibility = View.GONE
        requireViewById<View>(R.id.divider).visibility = View.GONE
    }

    override fun refresh() {
        productData?.let {
            if (it.sendStatus == 2) {
                ChatMessageMenu.showResendDeleteMenu(this, it)
            }
        }
    }

    override fun getTargetViewInfo(message: ChatMessage) =
        ChatBubbleStyleProvider.TargetViewInfo(requireViewById<TextView>(R.id.product_name), true)

    override fun accept(data: ChatMessage) {
        // Unchecked cast: any other ChatMessage subtype throws ClassCastException here.
        productData = data as SAChatProductMessage
        productData?.run {
            // Falls back to "COP" when region maps to no currency; this currency feeds both the
            // masked price text and the parsing of priceBeforeDiscount.
            val currency = BSCurrencyHelper.getCountryCurrency(region) ?: "COP"
            val productNameTextie = Textie.with(context)
            val priceBuilder = productNameTextie.append().format().done()
            priceBuilder.value(name)
            priceBuilder.add()

            // The local helpers read the message fields through the run receiver; with isPriceMask
            // set, the price view shows formatUnknownCurrency output instead of price.
            fun updateUnknownCurrency() {
                val textView = requireViewById<TextView>(R.id.product_price)
                textView.text =
                    if (isPriceMask) BSCurrencyHelper.formatUnknownCurrency(currency)
                    else price
            }

            // The original price shows only when priceBeforeDiscount is non-empty and parses to a
            // positive amount; an empty string, a failed parse (null) or a value that parses to 0
            // all hide the view, so a reused cell keeps no stale struck price.
            fun resetPriceBeforeDiscount() {
                if (TextUtils.isEmpty(priceBeforeDiscount)) {
                    requireViewById<TextView>(R.id.original_price).visibility = View.GONE
                    return
                }

                BSCurrencyHelper.parseAmountToLong(priceBeforeDiscount, currency)?.takeIf { it > 0L }
                    ?.let {
                        requireViewById<TextView>(R.id.original_price).visibility = View.VISIBLE
                        val priceBeforeDiscountTextie = Textie.with(context)
                        val priceBeforeBuilder = priceBeforeDiscountTextie.append()
                        priceBeforeBuilder.value(priceBeforeDiscount)
                        // The text shown is the raw priceBeforeDiscount string; the parsed number
                        // only decides visibility.
                        val strokeBuilder = priceBeforeBuilder.format()
                        strokeBuilder.textColor(black26)
                        strokeBuilder.strikethrough()
                        strokeBuilder.done().add()
                        priceBeforeDiscountTextie.into(findViewById<TextView>(R.id.original_price))
                    } ?: run {
                    requireViewById<TextView>(R.id.original_price).visibility = View.GONE
                }
            }

            resetPriceBeforeDiscount()
            productNameTextie.into(findViewById<TextView>(R.id.product_name))

            updateUnknownCurrency()

            // The thumbnail always loads from thumbUrl, with no check for an empty value.
            val image = ImageLoader2.resizedRequest(context)
            image.setUrl(thumbUrl)
            image.loadInto(findViewById<ImageView>(R.id.item_image))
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
     * There is no isMyShop check: any bound product opens its detail page after the click is
     * tracked with the message's own isRemote.
     */
    override fun onClick(view: View?) {
        productData?.let {
            SubaccountChatTracker.trackMessageOptionClick(
                it.messageId.toString(),
                !it.isRemote,
                "product_card"
            )
            navigator.openProductDetail(it.shopId, it.itemId)
        }
    }

    /**
     * Like refresh, acts only when sendStatus is 2: it shows the menu and consumes the press, else
     * returns false.
     */
    override fun onLongClick(view: View?): Boolean {
        productData?.let {
            if (it.sendStatus == 2) {
                ChatMessageMenu.showResendDeleteMenu(this, it)
                return true
            }
        }

        return false
    }
}

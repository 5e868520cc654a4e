/*
 * Renders one offer card in a sub-account chat: accept casts the incoming chat message to an offer
 * message, loads its product image, then picks one of four bind methods from the message's offer
 * status, its offer id and the attached offer's own status. Each bind method rewrites the status
 * text, item name, price, quantity, variation, bottom bar and the host's content background, so
 * whichever one runs last sets the whole look. A tap tracks the card and posts the message on the
 * injected event bus, but only when the message belongs to the user's own shop.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.EventBusChannel
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.cell.ContentBackgroundHost
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOfferMessage
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.ImageLoader2
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.dalveren.design.util.TypefaceUtils
import javax.inject.Inject

/**
 * parentView receives the content background that every bind method sets, and asReceiver only
 * picks the starting text colours. Data arrives through accept, which may run again with another
 * message, so every branch below sets its views afresh.
 */
class SAChatOfferItemView(context: Context, private val parentView: ContentBackgroundHost, asReceiver: Boolean) :
    FrameLayout(context),
    DataConsumer<ChatMessage> {

    /**
     * These lateinit fields are filled by the inject call in init. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var uiEventBus: EventBusHelper
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var biTrackerV3: TrackingV3Tracker

    /**
     * Resolved on first use. These lazy properties must stay declared above init, because Kotlin
     * runs property initializers and init blocks in source order, and init reads both.
     */
    private val whiteColor by lazy {
        ResourceHelper.getColor(R.color.white)
    }

    private val black87Color by lazy {
        ResourceHelper.getColor(R.color.black87)
    }

    init {
        ((context as Provider2<*>).provideComponent() as ChatComponent).inject(this)
        // Inflating with this view as root attaches the layout as its child, which lets every
        // requireViewById call below find its views. A missing id throws instead of returning
        // null.
        LayoutInflater.from(context).inflate(R.layout.sa_in_chat_offer_item_view, this)
        // These colours hold only until the first accept, because every bind
        // method sets the colours of these four views again.
        if (asReceiver) {
            requireViewById<TextView>(R.id.offer_price).setTextColor(whiteColor)
            requireViewById<TextView>(R.id.offer_quantity).setTextColor(whiteColor)
            requireViewById<TextView>(R.id.offer_status).setTextColor(whiteColor)
            requireViewById<TextView>(R.id.variation).setTextColor(whiteColor)
        } else {
            requireViewById<TextView>(R.id.offer_price).setTextColor(black87Color)
            requireViewById<TextView>(R.id.offer_quantity).setTextColor(black87Color)
            requireViewById<TextView>(R.id.offer_status).setTextColor(black87Color)
            requireViewById<TextView>(R.id.variation).setTextColor(black87Color)
        }
    }

    /**
     * Greyed style: black54 texts and a grey bottom bar, while the status still shows the
     * made-an-offer text. accept uses it for a negative offerId, for an offer whose own status
     * is neither 1 nor 2, or for an unknown status code.
     */
    private fun bindPendingOffer(offerMessage: SAChatOfferMessage) {
        requireViewById<TextView>(R.id.offer_status).apply {
            // Pending and active cards share this text, so only the colours and the bottom bar
            // tell them apart.
            text = ResourceHelper.getString(R.string.sp_made_an_offer)
        }
        requireViewById<TextView>(R.id.offer_status).setTextColor(ResourceHelper.getColor(R.color.black87))
        requireViewById<TextView>(R.id.offer_status).textSize = 14f

        // TextUtils.isEmpty is true for both null and "", so either one hides the name row.
        if (TextUtils.isEmpty(offerMessage.itemName)) {
            requireViewById<TextView>(R.id.itemName).visibility = View.GONE
        } else {
            requireViewById<TextView>(R.id.itemName).visibility = View.VISIBLE
            requireViewById<TextView>(R.id.itemName).text = offerMessage.itemName
        }
        requireViewById<TextView>(R.id.itemName).setTextColor(ResourceHelper.getColor(R.color.black54))

        requireViewById<TextView>(R.id.offer_price).apply {
            text = offerMessage.priceString
        }
        requireViewById<TextView>(R.id.offer_price).textSize = 14f
        requireViewById<TextView>(R.id.offer_price).setTextColor(ResourceHelper.getColor(R.color.black54))
        val boldSansSerif = TypefaceUtils.getSansSerifTypeface(1, 0)
        TypefaceUtils.applyTypeface(requireViewById<TextView>(R.id.offer_price), boldSansSerif)

        requireViewById<TextView>(R.id.offer_quantity).apply {
            // For a quantity of 3 this shows "x 3".
            text = "x ${offerMessage.quantity}"
        }
        requireViewById<TextView>(R.id.offer_quantity).setTextColor(ResourceHelper.getColor(R.color.black54))
        // Both a positive model id and a non-empty model name are needed. A modelId of 0 with the
        // name "Red" still hides the row.
        if (offerMessage.modelId <= 0 || TextUtils.isEmpty(offerMessage.modelName)) {
            requireViewById<TextView>(R.id.variation).visibility = View.GONE
        } else {
            requireViewById<TextView>(R.id.variation).apply {
                text = offerMessage.modelName
                visibility = View.VISIBLE
            }
        }
        requireViewById<TextView>(R.id.variation).setTextColor(ResourceHelper.getColor(R.color.black54))
        // Every bind method sets the content background to white, so a host reused for this card
        // never keeps another colour.
        parentView.setContentBackground(R.color.white)
        requireViewById<TextView>(R.id.offer_bottom_text).apply {
            setBackgroundResource(R.drawable.chat_offer_bottom_bg_grey)
            setTextColor(ResourceHelper.getColor(R.color.white))
        }
    }

    /**
     * Same layout as the pending style, but the name, price, quantity and variation use black87
     * and the bottom bar uses the primary drawable rather than the grey one.
     */
    private fun bindActiveOffer(offerMessage: SAChatOfferMessage) {
        requireViewById<TextView>(R.id.offer_status).apply {
            text = ResourceHelper.getString(R.string.sp_made_an_offer)
        }
        requireViewById<TextView>(R.id.offer_status).setTextColor(ResourceHelper.getColor(R.color.black87))
        requireViewById<TextView>(R.id.offer_status).textSize = 14f

        if (TextUtils.isEmpty(offerMessage.itemName)) {
            requireViewById<TextView>(R.id.itemName).visibility = View.GONE
        } else {
            requireViewById<TextView>(R.id.itemName).visibility = View.VISIBLE
            requireViewById<TextView>(R.id.itemName).text = offerMessage.itemName
        }
        requireViewById<TextView>(R.id.itemName).setTextColor(ResourceHelper.getColor(R.color.black87))

        requireViewById<TextView>(R.id.offer_price).apply {
            text = offerMessage.priceString
        }
        requireViewById<TextView>(R.id.offer_price).textSize = 14f
        requireViewById<TextView>(R.id.offer_price).setTextColor(ResourceHelper.getColor(R.color.black87))
        val boldSansSerif = TypefaceUtils.getSansSerifTypeface(1, 0)
        TypefaceUtils.applyTypeface(requireViewById<TextView>(R.id.offer_price), boldSansSerif)

        requireViewById<TextView>(R.id.offer_quantity).apply {
            text = "x ${offerMessage.quantity}"
        }
        requireViewById<TextView>(R.id.offer_quantity).setTextColor(black87Color)
        if (offerMessage.modelId <= 0 || TextUtils.isEmpty(offerMessage.modelName)) {
            requireViewById<TextView>(R.id.variation).visibility = View.GONE
        } else {
            requireViewById<TextView>(R.id.variation).apply {
                text = offerMessage.modelName
                visibility = View.VISIBLE
            }
        }
        requireViewById<TextView>(R.id.variation).setTextColor(ResourceHelper.getColor(R.color.black87))
        parentView.setContentBackground(R.color.white)
        requireViewById<TextView>(R.id.offer_bottom_text).apply {
            setBackgroundResource(R.drawable.chat_offer_bottom_bg_primary)
            setTextColor(ResourceHelper.getColor(R.color.white))
        }
    }

    /**
     * The only style that colours the status text with the primary colour, and the only one whose
     * status reads as accepted with full-strength black87 texts.
     */
    private fun bindAcceptedOffer(offerMessage: SAChatOfferMessage) {
        requireViewById<TextView>(R.id.offer_status).apply {
            text = ResourceHelper.getString(R.string.sp_offer_accepted)
        }
        requireViewById<TextView>(R.id.offer_status).setTextColor(ResourceHelper.getColor(R.color.primary))
        requireViewById<TextView>(R.id.offer_status).textSize = 14f

        if (TextUtils.isEmpty(offerMessage.itemName)) {
            requireViewById<TextView>(R.id.itemName).visibility = View.GONE
        } else {
            requireViewById<TextView>(R.id.itemName).visibility = View.VISIBLE
            requireViewById<TextView>(R.id.itemName).text = offerMessage.itemName
        }
        requireViewById<TextView>(R.id.itemName).setTextColor(ResourceHelper.getColor(R.color.black87))

        requireViewById<TextView>(R.id.offer_price).apply {
            text = offerMessage.priceString
        }
        requireViewById<TextView>(R.id.offer_price).textSize = 14f
        requireViewById<TextView>(R.id.offer_price).setTextColor(ResourceHelper.getColor(R.color.black87))
        val boldSansSerif = TypefaceUtils.getSansSerifTypeface(1, 0)
        TypefaceUtils.applyTypeface(requireViewById<TextView>(R.id.offer_price), boldSansSerif)

        requireViewById<TextView>(R.id.offer_quantity).apply {
            text = "x ${offerMessage.quantity}"
        }
        requireViewById<TextView>(R.id.offer_quantity).setTextColor(ResourceHelper.getColor(R.color.black87))
        if (offerMessage.modelId <= 0 || TextUtils.isEmpty(offerMessage.modelName)) {
            requireViewById<TextView>(R.id.variation).visibility = View.GONE
        } else {
            requireViewById<TextView>(R.id.variation).apply {
                text = offerMessage.modelName
                visibility = View.VISIBLE
            }
        }
        requireViewById<TextView>(R.id.variation).setTextColor(ResourceHelper.getColor(R.color.black87))
        parentView.setContentBackground(R.color.white)
        requireViewById<TextView>(R.id.offer_bottom_text).apply {
            setBackgroundResource(R.drawable.chat_offer_bottom_bg_primary)
            setTextColor(ResourceHelper.getColor(R.color.white))
        }
    }

    /**
     * Shared by the accepted-without-id, rejected and cancelled cases. The caller passes the
     * status string, and the rest gets the greyed black54 texts and the grey bottom bar.
     */
    private fun bindStatusOffer(offerMessage: SAChatOfferMessage, statusStringResId: Int) {
        requireViewById<TextView>(R.id.offer_status).apply {
            text = ResourceHelper.getString(statusStringResId)
        }
        requireViewById<TextView>(R.id.offer_status).setTextColor(ResourceHelper.getColor(R.color.black87))
        requireViewById<TextView>(R.id.offer_status).textSize = 14f

        if (TextUtils.isEmpty(offerMessage.itemName)) {
            requireViewById<TextView>(R.id.itemName).visibility = View.GONE
        } else {
            requireViewById<TextView>(R.id.itemName).visibility = View.VISIBLE
            requireViewById<TextView>(R.id.itemName).text = offerMessage.itemName
        }
        requireViewById<TextView>(R.id.itemName).setTextColor(ResourceHelper.getColor(R.color.black54))

        requireViewById<TextView>(R.id.offer_price).apply {
            text = offerMessage.priceString
        }
        requireViewById<TextView>(R.id.offer_price).textSize = 14f
        requireViewById<TextView>(R.id.offer_price).setTextColor(ResourceHelper.getColor(R.color.black54))
        val boldSansSerif = TypefaceUtils.getSansSerifTypeface(1, 0)
        TypefaceUtils.applyTypeface(requireViewById<TextView>(R.id.offer_price), boldSansSerif)

        requireViewById<TextView>(R.id.offer_quantity).apply {
            text = "x ${offerMessage.quantity}"
        }
        requireViewById<TextView>(R.id.offer_quantity).setTextColor(ResourceHelper.getColor(R.color.black54))
        if (offerMessage.modelId <= 0 || TextUtils.isEmpty(offerMessage.modelName)) {
            requireViewById<TextView>(R.id.variation).visibility = View.GONE
        } else {
            requireViewById<TextView>(R.id.variation).apply {
                text = offerMessage.modelName
                visibility = View.VISIBLE
            }
        }
        requireViewById<TextView>(R.id.variation).setTextColor(ResourceHelper.getColor(R.color.black54))
        parentView.setContentBackground(R.color.white)
        requireViewById<TextView>(R.id.offer_bottom_text).apply {
            setBackgroundResource(R.drawable.chat_offer_bottom_bg_grey)
            setTextColor(ResourceHelper.getColor(R.color.white))
        }
    }

    override fun accept(data: ChatMessage) {
        // Throws ClassCastException for any other ChatMessage subtype, so only offer messages may
        // be routed to this view.
        val offerMessage = data as SAChatOfferMessage

        if (TextUtils.isEmpty(offerMessage.imageUrl)) {
            // With no image URL the default product drawable is set explicitly, so an image from a
            // previous message does not stay on screen.
            requireViewById<ImageView>(R.id.product_image).setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default)
        } else {
            val imageRequest = ImageLoader2.resizedRequest(context)
            imageRequest.setUrl(offerMessage.imageUrl)
            imageRequest.loadInto(findViewById<ImageView>(R.id.product_image))
        }

        // For example, status 1 with offerId -5 is pending. Status 1 with offerId 7 and an
        // attached offer of status 3 is pending too. The same message with no attached offer, or
        // one of status 1 or 2, is active.
        when (offerMessage.offerStatus) {
            1 -> {
                // Only negative ids count as missing, so an offerId of 0 takes the else branch.
                if (offerMessage.offerId < 0) {
                    bindPendingOffer(offerMessage)
                } else {
                    val offer: VMOffer? = offerMessage.offer
                    // an offer that is neither open nor accepted any more is shown greyed out
                    if (offer != null && offer.offerStatus != 1 && offer.offerStatus != 2) {
                        bindPendingOffer(offerMessage)
                    } else {
                        bindActiveOffer(offerMessage)
                    }
                }
            }
            2 -> {
                // A negative id here still shows the accepted text, but through the greyed status
                // style. An id of 0 or more gets the primary accepted card.
                if (offerMessage.offerId < 0) {
                    bindStatusOffer(offerMessage, R.string.sp_offer_accepted)
                } else {
                    bindAcceptedOffer(offerMessage)
                }
            }
            3 -> {
                bindStatusOffer(offerMessage, R.string.sp_offer_rejected)
            }
            4 -> {
                bindStatusOffer(offerMessage, R.string.sp_offer_cancelled)
            }
            else -> {
                // An unknown status gets the greyed pending style, so every view, colour and the
                // content background are set again for this message.
                bindPendingOffer(offerMessage)
            }
        }

        // Clearing the listener matters, because a listener set by an earlier accept call on this
        // view would otherwise still fire for a message from another shop.
        if (!offerMessage.isMyShop()) {
            setOnClickListener(null)
        } else {
            setOnClickListener {
                // The local flag is the inverse of isRemote, and the message id is sent as a
                // string.
                SubaccountChatTracker.trackMessageOfferCardTap(
                    offerMessage.messageId.toString(),
                    !offerMessage.isRemote,
                    offerMessage.offerId
                )
                // The data must be set before send, since send posts whatever the channel
                // currently holds.
                val offerClickEvent: EventBusChannel<Any> = uiEventBus.eventBusInstance.offerCardClick
                offerClickEvent.setData(offerMessage)
                offerClickEvent.send()
            }
        }

        // This runs after the bind methods call setBackgroundResource on the bottom text, because
        // setting a background can replace a view's padding with the drawable's own. Horizontal
        // padding is the full spacing and vertical padding is half of it.
        val spacing = SpacingConstants.DEFAULT_PADDING
        requireViewById<TextView>(R.id.offer_bottom_text).setPadding(
            spacing,
            spacing / 2,
            spacing,
            spacing / 2
        )
    }
}

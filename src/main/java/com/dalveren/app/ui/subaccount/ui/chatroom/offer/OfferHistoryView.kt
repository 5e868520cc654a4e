/*
 * Shows one offer history entry as a row and reports taps on it. accept stores the VMOfferHistory,
 * then fills title, price, image and variation from the live item detail when there is no
 * snapshot, or from the snapshot otherwise, and last sets the status label and quantity. Children
 * are found with requireViewById, so each id used must exist under this view or the lookup throws.
 * A tap logs a click for the stored offer and posts the offerHistoryClicked event on the UI event
 * bus with that entry. Dependencies come from the ChatView supplied by the hosting context.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.ImageLoader2
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PriceFormatter
import com.dalveren.app.util.PriceTextFormatter
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import javax.inject.Inject

open class OfferHistoryView(context: Context) : FrameLayout(context), DataConsumer<VMOfferHistory> {

    /**
     * These three are filled only by ChatView.inject in init; otherwise they stay unset, and
     * reading one throws.
     */
    @Inject
    lateinit var mUIEventBus: EventBusHelper

    @Inject
    lateinit var mActivity: Activity

    @Inject
    lateinit var mNavigator: Navigator

    /**
     * The entry from the most recent accept, read by the click listener; null until accept is
     * first called.
     */
    private var history: VMOfferHistory? = null

    /**
     * Tracking is skipped while history is null, but the event is still posted, then carrying null
     * data.
     */
    private val offerClickListener = View.OnClickListener {
        history?.let {
            // tracking
            SubaccountChatTracker.trackOfferListClick(
                it.offer.offerid
            )
        }
        val offerHistoryEvent = mUIEventBus.eventBusInstance.offerHistoryClicked
        offerHistoryEvent.setData(history)
        offerHistoryEvent.post()
    }

    /**
     * The cast is unchecked: a context that is not a Provider2 throws ClassCastException here.
     */
    init {
        // Only a chat component can inject this view
        val component = (context as Provider2<*>).get2()
        (component as? ChatView)?.inject(this)
    }

    override fun accept(data: VMOfferHistory) {
        history = data
        // When both snapshot and itemDetail are null, title, price, image and variation keep
        // whatever they showed before.
        if (data.snapshot == null) {
            data.itemDetail?.let {
                val modelId = data.offer.modelid
                requireViewById<TextView>(R.id.title).text = data.itemDetail.itemName
                // This item-level price is replaced below when a matching variation is found and
                // the price is not masked; with isPriceMask true the item-level price stays.
                PriceTextFormatter.buildPriceWithFallback(
                    context,
                    data.itemDetail.getVariationNoOOSPriceString(true),
                    data.offer.offerPrice,
                    data.itemDetail.currency
                ).applyTo(requireViewById(R.id.price))
                val imageRequest = ImageLoader2.resizedRequest(context)
                imageRequest.setUrl(data.itemDetail.images)
                imageRequest.loadInto(requireViewById<ImageView>(R.id.image))

                // No variation matching the offer's modelid hides the variation label.
                data.itemDetail.getVariation(modelId)?.let {
                    requireViewById<TextView>(R.id.variation).text = it.name
                    if (!data.itemDetail.isPriceMask) {
                        PriceTextFormatter.buildPriceWithFallback(
                            context,
                            PriceFormatter.formatPrice(it.price, it.currency),
                            data.offer.offerPrice,
                            data.itemDetail.currency
                        ).applyTo(requireViewById(R.id.price))
                    }
                    requireViewById<TextView>(R.id.variation).visibility = View.VISIBLE
                } ?: run {
                    requireViewById<TextView>(R.id.variation).visibility = View.GONE
                }
            }
        } else {
            // Unlike the live branch, a matching model's price always replaces the snapshot price,
            // with no masking check, and the fallback currency is the snapshot's.
            data.snapshot?.let { snapshot ->
                val modelId = data.offer.modelid
                requireViewById<TextView>(R.id.title).text = snapshot.itemName
                PriceTextFormatter.buildPriceWithFallback(
                    context,
                    PriceFormatter.formatPrice(snapshot.price, snapshot.currency),
                    data.offer.offerPrice,
                    snapshot.currency
                ).applyTo(requireViewById(R.id.price))
                val imageRequest = ImageLoader2.resizedRequest(context)
                imageRequest.setUrl(snapshot.images)
                imageRequest.loadInto(requireViewById<ImageView>(R.id.image))

                // A null models list or no model with the offer's modelid hides the variation
                // label.
                snapshot.models?.firstOrNull { it.modelId == modelId }?.let {
                    requireViewById<TextView>(R.id.variation).text = it.name
                    PriceTextFormatter.buildPriceWithFallback(
                        context,
                        PriceFormatter.formatPrice(it.price, it.currency),
                        data.offer.offerPrice,
                        snapshot.currency
                    ).applyTo(requireViewById(R.id.price))
                    requireViewById<TextView>(R.id.variation).visibility = View.VISIBLE
                } ?: run {
                    requireViewById<TextView>(R.id.variation).visibility = View.GONE
                }
            }
        }

        // Codes 1 to 4 map to pending, accepted, rejected and cancelled; 1 and 2 use the
        // offer_item_new background, 3 and 4 sold_out_label, and every branch sets the same click
        // listener. Any other value leaves status text, background and listener as they were.
        when (data.offer.offerStatus) {
            1 -> {
                requireViewById<TextView>(R.id.status).setText(R.string.sp_offer_pending)
                requireViewById<TextView>(R.id.status).setBackgroundResource(
                    R.drawable.offer_item_new
                )
                setOnClickListener(offerClickListener)
            }
            2 -> {
                requireViewById<TextView>(R.id.status).setText(R.string.sp_offer_accepted)
                requireViewById<TextView>(R.id.status).setBackgroundResource(
                    R.drawable.offer_item_new
                )
                setOnClickListener(offerClickListener)
            }
            3 -> {
                requireViewById<TextView>(R.id.status).setText(R.string.sp_offer_rejected)
                requireViewById<TextView>(R.id.status).setBackgroundResource(
                    R.drawable.sold_out_label
                )
                setOnClickListener(offerClickListener)
            }
            4 -> {
                requireViewById<TextView>(R.id.status).setText(R.string.sp_offer_cancelled)
                requireViewById<TextView>(R.id.status).setBackgroundResource(
                    R.drawable.sold_out_label
                )
                setOnClickListener(offerClickListener)
            }
        }
        // buyCount 3, for example, shows as "x 3".
        requireViewById<TextView>(R.id.quantity).text = "x ${data.offer.buyCount}"
    }
}

/*
 * Shows one offer from a chat's offer history as a view: status title, item name and image,
 * variation, prices and, while pending, accept and decline buttons. Construction injects a
 * presenter, scope and navigator through the hosting ChatView component. loadOffer attaches the
 * presenter to the scope and to this view, then requests the product and, for a live offer, the
 * offer itself; results come back through the OfferItemListener methods, which redraw parts of the
 * layout. Closing the dialog given to setDialog detaches and destroys the presenter. Every bind
 * step uses requireViewById, so the child views with these ids must exist before loadOffer or any
 * callback runs.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.amulyakhare.textie.Textie
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.ModelDetail
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferHistoryItem
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.ImageLoader2
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.PriceFormatter
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import javax.inject.Inject

open class OfferView(
    context: Context,
    private val data: OfferHistoryItem
) : FrameLayout(context), OfferItemListener, DialogInterface.OnDismissListener {

    /**
     * Host dialog; both buttons dismiss it after notifying the listener, and while it is null they
     * only notify.
     */
    private var dialog: MaterialDialog? = null
    /**
     * Receives accept, decline and product-image clicks; while null those clicks do nothing.
     */
    private var listener: OfferActionListener? = null

    /**
     * These lateinit fields are set only by the ChatView injection in init, and loadOffer and
     * onDismiss read them.
     */
    @Inject
    lateinit var mPresenter: OfferChatPresenter

    @Inject
    lateinit var mScope: PresenterScope

    @Inject
    lateinit var mNavigator: Navigator

    /**
     * The context must implement HasComponent, or this cast throws; the fields are injected only
     * when the component it returns is a ChatView.
     */
    init {
        (context as HasComponent<*>).get().let {
            if (it is ChatView) {
                it.inject(this)
            }
        }
    }

    /**
     * Buttons stay hidden when the item is shown as history, so an old pending offer cannot be
     * answered from there.
     */
    private fun bindPendingState() {
        requireViewById<TextView>(R.id.title).text = ResourceHelper.getString(R.string.sp_offer_pending)

        requireViewById<LinearLayout>(R.id.buttonContainer).visibility =
            if (data.showHistory) View.GONE else View.VISIBLE

        // The listener is notified before dismiss, because dismiss leads to onDismiss, which
        // destroys the presenter when setDialog registered this view.
        requireViewById<AppCompatButton>(R.id.declineButton).setOnClickListener {
            listener?.onDecline()
            dialog?.dismiss()
        }

        requireViewById<AppCompatButton>(R.id.acceptButton).setOnClickListener {
            listener?.onAccept()
            dialog?.dismiss()
        }
    }

    /**
     * Accepted, cancelled and rejected differ only in title; all three hide the buttons.
     */
    private fun bindAcceptedState() {
        requireViewById<TextView>(R.id.title).text = ResourceHelper.getString(R.string.sp_offer_accepted)
        requireViewById<LinearLayout>(R.id.buttonContainer).visibility = View.GONE
    }

    private fun bindCancelledState() {
        requireViewById<TextView>(R.id.title).text = ResourceHelper.getString(R.string.sp_offer_cancelled)
        requireViewById<LinearLayout>(R.id.buttonContainer).visibility = View.GONE
    }

    private fun bindRejectedState() {
        requireViewById<TextView>(R.id.title).text = ResourceHelper.getString(R.string.sp_offer_rejected)
        requireViewById<LinearLayout>(R.id.buttonContainer).visibility = View.GONE
    }

    /**
     * A non-positive original price shows only the offer price. Otherwise it shows the original
     * struck through in a lighter colour, two spaces, then the offer price. For example, 100 and
     * 80 render as a struck 100 followed by 80.
     */
    private fun bindPriceText(originalPrice: Long, offerPrice: Long, currency: String) {
        if (originalPrice <= 0) {
            val builder = Textie.with(context)
            val paragraph = builder.append()
            paragraph.value(PriceFormatter.formatPrice(offerPrice, currency))
            val format = paragraph.format()
            format.textColor(ResourceHelper.getColor(R.color.black87))
            format.done().add()
            builder.into(findViewById<TextView>(R.id.price))
        } else {
            val builder = Textie.with(context)
            val originalParagraph = builder.append()
            originalParagraph.value(PriceFormatter.formatPrice(originalPrice, currency))
            val originalFormat = originalParagraph.format()
            originalFormat.textColor(ResourceHelper.getColor(R.color.black54))
            originalFormat.strikethrough()
            originalFormat.done().add()
            builder.append("  ").add()
            val offerParagraph = builder.append()
            offerParagraph.value(PriceFormatter.formatPrice(offerPrice, currency))
            val offerFormat = offerParagraph.format()
            offerFormat.textColor(ResourceHelper.getColor(R.color.black87))
            offerFormat.done().add()
            builder.into(findViewById<TextView>(R.id.price))
        }
    }

    /**
     * The taxed layout is used only when the offer exists, is taxable and has a positive tax.
     * Otherwise the plain layout shows data.price and ignores the offer's own figures.
     */
    private fun setPriceFromOffer(offer: VMOffer?) {
        // With a quantity of 3 this is " x 3", and the format below becomes "%s x 3".
        val quantityString = " x ${data.quantity}"
        if (offer != null && offer.isTaxApplicable && offer.taxValue > 0) {
            val quantityFormat = "%s$quantityString"
            requireViewById<TextView>(R.id.offer).visibility = View.GONE
            requireViewById<ConstraintLayout>(R.id.offerSellerContainer).visibility = View.VISIBLE
            // Offer price and tax each carry the quantity suffix, e.g. "<offer price> x 3".
            requireViewById<TextView>(R.id.offerPriceValue).text = String.format(
                quantityFormat,
                PriceFormatter.formatPrice(offer.offerPrice, data.currency)
            )
            requireViewById<TextView>(R.id.taxValue).text = String.format(
                quantityFormat,
                PriceFormatter.formatPrice(offer.taxValue, data.currency)
            )
            // Pre-tax price at 18 followed by the quantity suffix at 14, both in a single
            // TextView.
            val builder = Textie.with(context)
            val priceParagraph = builder.append()
            priceParagraph.value(PriceFormatter.formatPrice(offer.offerPriceBeforeTax, data.currency))
            val priceFormat = priceParagraph.format()
            priceFormat.textSize(ResourceHelper.getDimensionPixelSize(R.dimen.font_size_18))
            priceFormat.done().add()
            val quantityParagraph = builder.append()
            quantityParagraph.value(quantityString)
            val quantityTextFormat = quantityParagraph.format()
            quantityTextFormat.textSize(ResourceHelper.getDimensionPixelSize(R.dimen.font_size_14))
            quantityTextFormat.done().add()
            builder.into(findViewById<TextView>(R.id.offerPriceBeforeTax))
        } else {
            requireViewById<ConstraintLayout>(R.id.offerSellerContainer).visibility = View.GONE
            requireViewById<TextView>(R.id.offer).visibility = View.VISIBLE
            // Plain case: price bold at 24 with the quantity suffix at 12.
            val builder = Textie.with(context)
            val priceParagraph = builder.append()
            priceParagraph.value(PriceFormatter.formatPrice(data.price, data.currency))
            val priceFormat = priceParagraph.format()
            priceFormat.textSize(ResourceHelper.getDimensionPixelSize(R.dimen.font_size_24))
            priceFormat.bold()
            priceFormat.done().add()
            val quantityParagraph = builder.append()
            quantityParagraph.value(quantityString)
            val quantityTextFormat = quantityParagraph.format()
            quantityTextFormat.textSize(ResourceHelper.getDimensionPixelSize(R.dimen.font_size_12))
            quantityTextFormat.done().add()
            builder.into(findViewById<TextView>(R.id.offer))
        }
    }

    /**
     * A status outside the listed values leaves the title and buttons as they were.
     */
    override fun onOfferSelected(offer: VMOffer) {
        // Offer status: 1 pending, 2 accepted, 3 rejected, 4 cancelled
        when (offer.offerStatus) {
            1 -> {
                bindPendingState()
            }
            2 -> {
                bindAcceptedState()
            }
            3 -> {
                bindRejectedState()
            }
            4 -> {
                bindCancelledState()
            }
            else -> Unit
        }
        // The price section is redrawn only for taxable offers; otherwise the prices set in
        // loadOffer remain.
        if (offer.isTaxApplicable) {
            setPriceFromOffer(offer)
        }
    }

    /**
     * Applies only on the expired path (offerId <= 0), where loadOffer filled neither name, image
     * nor variation from the history data.
     */
    override fun onItemModelSelected(product: ItemDetail, detail: ModelDetail?) {
        if (data.offerId <= 0) {
            requireViewById<TextView>(R.id.name).text = product.itemName
            val imageRequest = ImageLoader2.resizedRequest(context)
            imageRequest.setUrl(product.images)
            imageRequest.loadInto(findViewById<ImageView>(R.id.image))
            requireViewById<ImageView>(R.id.image).setOnClickListener {
                listener?.onProductClick()
            }
            // With no model detail, the variation is hidden only when the stored model name is
            // empty; otherwise its current text is kept.
            if (detail == null) {
                if (TextUtils.isEmpty(data.modelName))
                    requireViewById<TextView>(R.id.variation).visibility = View.GONE
            } else {
                requireViewById<TextView>(R.id.variation).text = detail.name
            }
            // The product's pre-discount price is the struck-through value and its current price
            // the shown one.
            bindPriceText(product.priceBeforeDiscount, product.price, product.currency)
        }
    }

    /**
     * The presenter is attached to the scope and to this view before any load call, so results
     * have somewhere to go.
     */
    fun loadOffer() {
        mScope.attach(mPresenter)
        mPresenter.attach(this)
        mPresenter.loadProduct(data.itemId, data.shopId, data.modelId)
        // A non-positive offerId marks an expired offer: only the title and price are set here,
        // and product details wait for onItemModelSelected.
        if (data.offerId <= 0) {
            requireViewById<TextView>(R.id.title).text = ResourceHelper.getString(R.string.sp_offer_expired)
            setPriceFromOffer(data.offer)
        } else {
            // A live offer fills name, prices, variation and image from the history data now; the
            // requested offer later updates the status through onOfferSelected.
            mPresenter.loadOffer(data.offerId, data.itemId, data.shopId, data.modelId)
            requireViewById<TextView>(R.id.name).text = data.itemName
            // A null currency is passed as an empty string; the history's pre-discount price is
            // passed as the original and originalPrice as the offer price.
            bindPriceText(data.priceBeforeDiscount, data.originalPrice, data.currency ?: "")
            setPriceFromOffer(data.offer)
            // The variation is hidden without a positive model id or a non-empty model name.
            if (data.modelId <= 0 || TextUtils.isEmpty(data.modelName))
                requireViewById<TextView>(R.id.variation).visibility = View.GONE
            else
                requireViewById<TextView>(R.id.variation).text = data.modelName
            val imageRequest = ImageLoader2.resizedRequest(context)
            imageRequest.setUrl(data.imageUrl)
            imageRequest.loadInto(findViewById<ImageView>(R.id.image))
            requireViewById<ImageView>(R.id.image).setOnClickListener {
                listener?.onProductClick()
            }
        }
    }

    /**
     * Reverses loadOffer: stop, destroy, then detach from the scope.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mPresenter.onStop()
        mPresenter.onDestroy()
        mScope.detach(mPresenter)
    }

    /**
     * Registers this view as the dismiss listener, so dismissing the dialog is what releases the
     * presenter.
     */
    fun setDialog(dialog: MaterialDialog) {
        this.dialog = dialog
        dialog.setOnDismissListener(this)
    }

    fun setOnProductClickedListener(listener: OfferActionListener) {
        this.listener = listener
    }

    /**
     * Implemented by the host to handle the three user actions this view reports.
     */
    interface OfferActionListener {
        fun onAccept()

        fun onProductClick()

        fun onDecline()
    }
}

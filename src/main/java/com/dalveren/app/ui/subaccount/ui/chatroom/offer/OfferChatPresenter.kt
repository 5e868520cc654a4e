/*
 * Keeps the shop, item, model and offer ids of the current chat selection and asks the interactors
 * to fetch the product and the offer. Results come back through onProductLoaded and onOfferLoaded,
 * which pass them to the view only when their ids match the stored ones, so replies for an earlier
 * selection are dropped. loadProduct or loadOffer must therefore run first to set the ids. The
 * event bus registration is made at construction, registered in onInit and unregistered in
 * onDestroy.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.ModelDetail
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.domain.interactor.ChatBadgeInteractor
import com.dalveren.app.domain.interactor.ChatPopupInteractor
import com.dalveren.app.domain.interactor.chatP2P.GetOfferP2PInteractor
import com.dalveren.app.network.request.chatP2P.GetOfferRequest
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.EventBusHelper

class OfferChatPresenter(
    mUIEventBus: EventBusHelper,
    mGetProductInfoInteractor: ChatBadgeInteractor,
    mGetOfferP2PInteractor: GetOfferP2PInteractor,
    mReplyOfferChatInteractor: ChatPopupInteractor
) : BasePresenter2<OfferItemListener>() {
    private val getProductInfoInteractor: ChatBadgeInteractor
    private val getOfferP2PInteractor: GetOfferP2PInteractor

    private var shopId = 0
    private var itemId: Long = 0
    private var modelId: Long = 0
    private var offerId: Long = 0

    override fun onInit() {
        eventBus.register()
    }

    override fun onDestroy() {
        eventBus.unregister()
    }

    /**
     * The initializer runs at construction, even though it is written after onInit, so the
     * registration already exists when onInit registers it.
     */
    private val eventBus: EventBusRegistration = EventHandlerFactory.forOfferChatPresenter(this)

    init {
        this.getProductInfoInteractor = mGetProductInfoInteractor
        this.getOfferP2PInteractor = mGetOfferP2PInteractor
    }

    fun loadProduct(itemId: Long, shopId: Int, modelId: Long) {
        this.itemId = itemId
        this.shopId = shopId
        this.modelId = modelId
        getProductInfoInteractor.getProductInfo(shopId, itemId)
    }

    private fun fetchOffer() {
        // offerId stays 0 until loadOffer sets it, so a refresh before that, or with a
        // non-positive id, requests nothing.
        if (offerId > 0) {
            getOfferP2PInteractor.loadOffer(offerId)
        }
    }

    fun refresh() {
        fetchOffer()
    }

    fun loadOffer(offerId: Long, itemId: Long, shopId: Int, modelId: Long) {
        this.itemId = itemId
        this.shopId = shopId
        this.modelId = modelId
        // offerId is stored before fetchOffer, because fetchOffer reads the field rather than
        // taking an argument.
        this.offerId = offerId
        fetchOffer()
        val req = GetOfferRequest()
        req.requestShopOffers(this.shopId, listOf(this.offerId))
    }

    fun onProductLoaded(product: ItemDetail) {
        // A product for a different shop or item than the last request is ignored.
        if (product.shopId == shopId && product.id == itemId) {
            var modelDetail: ModelDetail? = null
            val modelDetails = product.modelDetails
            if (modelDetails != null) {
                for (md in modelDetails) {
                    if (md.modelId == modelId) {
                        modelDetail = md
                        break
                    }
                }
            }
            // modelDetail stays null when the product has no model list or none matches modelId;
            // the view still receives the product.
            view.onItemModelSelected(product, modelDetail)
        }
    }

    fun onOfferLoaded(offer: VMOffer) {
        // Offers whose id differs from the one last passed to loadOffer are not shown.
        if (offer.offerid == offerId) {
            view.onOfferSelected(offer)
        }
    }
}

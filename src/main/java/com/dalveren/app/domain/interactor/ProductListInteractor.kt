package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.store.OfferStoreFactory
import com.dalveren.app.data.store.ProductListStore
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.util.NetworkEventBus

/**
 * The chat's buy sheet's name for [OfferMakeInteractor]: the same shop product pages, loaded by
 * [load] and posted as PRODUCT_LIST_LOCAL_LOAD, each item with its pending offer (status 1) when
 * one is stored (the newest), which the sheet checks before it offers to buy.
 */
open class ProductListInteractor(
    eventBus: NetworkEventBus,
    productListStore: ProductListStore,
    itemStore: ItemStore,
    private val offerStores: OfferStoreFactory,
    modelStore: ChatDraftStore
) : OfferMakeInteractor(eventBus, productListStore, itemStore, modelStore) {

    fun load(shopId: Int, pageIndex: Int, refresh: Boolean) {
        execute(Params(shopId, pageIndex, refresh, "PRODUCT_LIST_LOCAL_LOAD"))
    }

    override fun doInBackground(data: Params): Result {
        val result = super.doInBackground(data)
        val offerStore = offerStores.get()
        for (item in result.items.second) {
            offerStore.getByKey(item.id)
                .filter { it.status == OFFER_PENDING }
                .maxByOrNull { it.offerId }
                ?.let { pending -> item.offer = VMOffer().also { VMOffer.map(pending, it) } }
        }
        return result
    }

    private companion object {
        /** An offer waiting for the seller's answer. */
        const val OFFER_PENDING = 1
    }
}

package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.store.ProductListStore
import com.dalveren.app.util.NetworkEventBus

/**
 * The chat's buy sheet's name for [OfferMakeInteractor]: the same shop product pages, loaded by
 * [load] and posted as PRODUCT_LIST_LOCAL_LOAD.
 */
open class ProductListInteractor(
    eventBus: NetworkEventBus,
    productListStore: ProductListStore,
    itemStore: ItemStore,
    modelStore: ChatDraftStore
) : OfferMakeInteractor(eventBus, productListStore, itemStore, modelStore) {

    fun load(shopId: Int, pageIndex: Int, refresh: Boolean) {
        execute(Params(shopId, pageIndex, refresh, "PRODUCT_LIST_LOCAL_LOAD"))
    }
}

package com.dalveren.app.domain.interactor

import android.util.Pair
import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.store.ProductListStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.database.orm.bean.IModelDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.request.GetItemBatchRequest
import com.dalveren.app.util.NetworkEventBus

/**
 * The products of a shop the chat's product and offer sheets list: the shop's recent items as
 * [ProductListStore] keeps them (the sheets ask for them with GetRecentItemsRequest), a page of 20
 * more on each page index, each with its models. Items not stored yet are left out; with refresh
 * set they are asked of the server in one batch. The list is posted as a pair of the shop id and
 * the items: OFFER_PRODUCT_LIST_LOCAL_LOAD for the offer sheet, SHOP_PRODUCT_LIST_LOCAL_LOAD for
 * the shop's product list.
 */
open class OfferMakeInteractor(
    eventBus: NetworkEventBus,
    private val productListStore: ProductListStore,
    private val itemStore: ItemStore,
    private val modelStore: ChatDraftStore
) : BaseSingleResultInteractor<OfferMakeInteractor.Params, OfferMakeInteractor.Result>(eventBus) {

    fun loadItems(shopId: Int, pageIndex: Int, refresh: Boolean) {
        execute(Params(shopId, pageIndex, refresh, "OFFER_PRODUCT_LIST_LOCAL_LOAD"))
    }

    fun loadShopItems(shopId: Int, pageIndex: Int, refresh: Boolean) {
        execute(Params(shopId, pageIndex, refresh, "SHOP_PRODUCT_LIST_LOCAL_LOAD"))
    }

    override fun doInBackground(data: Params): Result {
        val ids = productListStore.getRecentItemIds(data.shopId)
        val pageIds = ids.subList(0, minOf(ids.size, (data.pageIndex + 1) * PAGE_SIZE))
        val items = ArrayList<ItemDetail>()
        val missing = ArrayList<Pair<Int, Long>>()
        val stored = itemStore.getItems(pageIds).associateBy { it.itemId }
        for (id in pageIds) {
            val dbItem = stored[id]
            if (dbItem == null) {
                missing.add(Pair(data.shopId, id))
                continue
            }
            val item = ItemDetail()
            DataMapper.fillItemDetailFromDb(dbItem, ArrayList<IModelDetail>(modelStore.getModelByItemId(id)), item)
            items.add(item)
        }
        if (data.refresh && missing.isNotEmpty()) {
            GetItemBatchRequest().addItems(missing)
        }
        return Result(data.event, Pair(data.shopId, items))
    }

    override fun onResult(result: Result) {
        eventBus.post(result.event, result.items)
    }

    class Params(val shopId: Int, val pageIndex: Int, val refresh: Boolean, val event: String) :
        BaseSingleResultInteractor.SingleRequest("OfferMakeInteractor", "OfferMakeInteractor", 0, false)

    class Result(val event: String, val items: Pair<Int, List<ItemDetail>>)

    companion object {
        /** The page the sheets step by, as the shop search does. */
        const val PAGE_SIZE = 20
    }
}

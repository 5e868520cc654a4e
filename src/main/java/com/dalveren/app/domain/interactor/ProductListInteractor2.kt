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
 * The chat product picker's recent tab: the items of the chat with a user as [ProductListStore] keeps
 * them, those whose name holds the search keyword (already lower case; empty keeps all), up to the
 * offset plus a page of 20, each with its models. Items not stored yet are left out; with refresh
 * set they are asked of the server in one batch. Posted as a pair of the user id (the tab's shopId)
 * and the items on [EVENT], which the recent tab's presenter listens to.
 */
class ProductListInteractor2(
    eventBus: NetworkEventBus,
    private val productListStore: ProductListStore,
    private val itemStore: ItemStore,
    private val modelStore: ChatDraftStore
) : BaseSingleResultInteractor<ProductListInteractor2.Params, Pair<Int, List<ItemDetail>>>(eventBus) {

    fun fetchItems(shopId: Int, offset: Int, refresh: Boolean, keyword: String) {
        execute(Params(shopId, offset, refresh, keyword))
    }

    override fun doInBackground(data: Params): Pair<Int, List<ItemDetail>> {
        val ids = productListStore.getChatItemIds(data.shopId)
        val stored = itemStore.getItems(ids).associateBy { it.itemId }
        val limit = data.offset + PAGE_SIZE
        val items = ArrayList<ItemDetail>()
        val missing = ArrayList<Pair<Int, Long>>()
        for (id in ids) {
            if (items.size >= limit) break
            val dbItem = stored[id]
            if (dbItem == null) {
                missing.add(Pair(data.shopId, id))
                continue
            }
            val item = ItemDetail()
            DataMapper.fillItemDetailFromDb(dbItem, ArrayList<IModelDetail>(modelStore.getModelByItemId(id)), item)
            if (data.keyword.isEmpty() || item.itemName?.lowercase()?.contains(data.keyword) == true) {
                items.add(item)
            }
        }
        if (data.refresh && missing.isNotEmpty()) {
            GetItemBatchRequest().addItems(missing)
        }
        return Pair(data.shopId, items)
    }

    override fun onResult(result: Pair<Int, List<ItemDetail>>) {
        eventBus.post(EVENT, result)
    }

    class Params(val shopId: Int, val offset: Int, val refresh: Boolean, val keyword: String) :
        BaseSingleResultInteractor.SingleRequest("ProductListInteractor2", "ProductListInteractor2", 0, false)

    companion object {
        const val EVENT = "PRODUCT_LIST_LOCAL_LOAD"
        const val PAGE_SIZE = 20
    }
}

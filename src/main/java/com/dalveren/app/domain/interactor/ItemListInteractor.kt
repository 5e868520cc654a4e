package com.dalveren.app.domain.interactor

import android.util.Pair
import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.store.ProductListStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.database.orm.bean.IModelDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.util.NetworkEventBus

/**
 * The items of one of the user's item lists as [ProductListStore] keeps them by type (the list
 * GetItemListRequest2 fills, e.g. type 7, the seller's own shop in the chat's product picker), each
 * stored item with its models, in the list's order. Posted on [EVENT] as a pair of the type and the
 * items.
 */
class ItemListInteractor(
    eventBus: NetworkEventBus,
    private val productListStore: ProductListStore,
    private val itemStore: ItemStore,
    private val modelStore: ChatDraftStore
) : BaseSingleResultInteractor<ItemListInteractor.Params, Pair<Int, List<ItemDetail>>>(eventBus) {

    /**
     * Loads the list of [type]. The whole stored list goes out each time (the screen shows the
     * pages it reached), so a reset of the pages ([resetPage]) asks for nothing more.
     */
    fun execute(type: Int, resetPage: Boolean) {
        execute(Params(type))
    }

    override fun doInBackground(data: Params): Pair<Int, List<ItemDetail>> {
        val ids = productListStore.getTypeItemIds(data.type)
        val stored = itemStore.getItems(ids).associateBy { it.itemId }
        val items = ArrayList<ItemDetail>()
        for (id in ids) {
            val dbItem = stored[id] ?: continue
            val item = ItemDetail()
            DataMapper.fillItemDetailFromDb(dbItem, ArrayList<IModelDetail>(modelStore.getModelByItemId(id)), item)
            items.add(item)
        }
        return Pair(data.type, items)
    }

    override fun onResult(result: Pair<Int, List<ItemDetail>>) {
        eventBus.post(EVENT, result)
    }

    class Params(val type: Int) :
        BaseSingleResultInteractor.SingleRequest("ItemListInteractor", "ItemListInteractor", 0, false)

    companion object {
        const val EVENT = "SHOP_PRODUCT_LIST_LOCAL_LOAD"
    }
}

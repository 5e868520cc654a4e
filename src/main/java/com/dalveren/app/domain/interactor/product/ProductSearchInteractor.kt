package com.dalveren.app.domain.interactor.product

import android.util.Pair
import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.database.orm.bean.IModelDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.request.GetItemBatchRequest
import com.dalveren.app.util.NetworkEventBus

/**
 * The items a product search found, as the chat's product pickers show them: the found (shop, item)
 * ids in their order, each stored item with its models. Items not stored yet are left out; with
 * refresh set they are asked of the server in one batch. Posted on [EVENT] as a pair of the
 * caller's tag (the presenter that searched) and the items.
 */
class ProductSearchInteractor(
    eventBus: NetworkEventBus,
    private val itemStore: ItemStore,
    private val modelStore: ChatDraftStore
) : BaseSingleResultInteractor<ProductSearchInteractor.Params, Pair<Int, List<ItemDetail>>>(eventBus) {

    fun loadSearchItems(tag: Int, ids: List<Pair<Int, Long>>, refresh: Boolean) {
        execute(Params(tag, ArrayList(ids), refresh))
    }

    /** The seller's own shop list's name for [loadSearchItems]. */
    fun execute(tag: Int, ids: List<Pair<Int, Long>>, refresh: Boolean) = loadSearchItems(tag, ids, refresh)

    override fun doInBackground(data: Params): Pair<Int, List<ItemDetail>> {
        val stored = itemStore.getItems(data.ids.map { it.second }).associateBy { it.itemId }
        val items = ArrayList<ItemDetail>()
        val missing = ArrayList<Pair<Int, Long>>()
        for (id in data.ids) {
            val dbItem = stored[id.second]
            if (dbItem == null) {
                missing.add(id)
                continue
            }
            val item = ItemDetail()
            DataMapper.fillItemDetailFromDb(dbItem, ArrayList<IModelDetail>(modelStore.getModelByItemId(id.second)), item)
            items.add(item)
        }
        if (data.refresh && missing.isNotEmpty()) {
            GetItemBatchRequest().addItems(missing)
        }
        return Pair(data.tag, items)
    }

    override fun onResult(result: Pair<Int, List<ItemDetail>>) {
        eventBus.post(EVENT, result)
    }

    class Params(val tag: Int, val ids: List<Pair<Int, Long>>, val refresh: Boolean) :
        BaseSingleResultInteractor.SingleRequest("ProductSearchInteractor", "ProductSearchInteractor", 0, false)

    companion object {
        const val EVENT = "ITEM_BY_ID_LIST_LOCAL_LOAD"
    }
}

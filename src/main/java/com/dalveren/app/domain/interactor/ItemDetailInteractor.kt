package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.database.orm.bean.IModelDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.request.ItemDetailRequest
import com.dalveren.app.util.NetworkEventBus

/**
 * Loads a stored item with its models and posts it as ITEM_DETAIL_LOAD (the offer sheets and the
 * comment list show it). An item that is not stored yet is asked of the server instead.
 */
open class ItemDetailInteractor(
    eventBus: NetworkEventBus,
    private val modelStore: ChatDraftStore,
    private val itemStore: ItemStore
) : BaseSingleResultInteractor<ItemDetailInteractor.Params, ItemDetail?>(eventBus) {

    fun load(shopId: Int, itemId: Long) {
        execute(Params(shopId, itemId))
    }

    override fun doInBackground(data: Params): ItemDetail? {
        val dbItem = itemStore.getItemDetail(data.itemId)
        if (dbItem == null) {
            ItemDetailRequest(data.shopId, data.itemId).submit()
            return null
        }
        val item = ItemDetail()
        DataMapper.fillItemDetailFromDb(dbItem, ArrayList<IModelDetail>(modelStore.getModelByItemId(data.itemId)), item)
        return item
    }

    override fun onResult(result: ItemDetail?) {
        eventBus.post("ITEM_DETAIL_LOAD", result)
    }

    class Params(val shopId: Int, val itemId: Long) :
        BaseSingleResultInteractor.SingleRequest("ItemDetailInteractor", "ItemDetailInteractor", 0, false)
}

package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.database.orm.bean.IModelDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.util.NetworkEventBus

/**
 * The add-to-cart sheet's interactor: for the model put into the cart it reads the stored item with
 * its models and posts it as ITEM_DETAIL_LOAD (the sheet and the offer sheets show it), as
 * [ItemDetailInteractor] does for an item id. A model that is not stored, or none (-1), posts nothing.
 */
class AddToCartInteractor(
    eventBus: NetworkEventBus,
    private val modelStore: ChatDraftStore,
    private val itemStore: ItemStore
) : BaseSingleResultInteractor<AddToCartInteractor.Params, ItemDetail?>(eventBus), CartInteractor {

    override fun execute(modelId: Long) {
        if (modelId > 0) {
            execute(Params(modelId))
        }
    }

    override fun doInBackground(data: Params): ItemDetail? {
        val model = modelStore.getModelDetail(data.modelId) ?: return null
        val dbItem = itemStore.getItemDetail(model.itemId) ?: return null
        val item = ItemDetail()
        DataMapper.fillItemDetailFromDb(dbItem, ArrayList<IModelDetail>(modelStore.getModelByItemId(model.itemId)), item)
        return item
    }

    override fun onResult(result: ItemDetail?) {
        if (result != null) {
            eventBus.post("ITEM_DETAIL_LOAD", result)
        }
    }

    class Params(val modelId: Long) :
        BaseSingleResultInteractor.SingleRequest("AddToCartInteractor", "AddToCartInteractor", 0, false)
}

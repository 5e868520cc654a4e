package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.store.ProductListStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.database.orm.bean.DBItemDetail
import com.dalveren.app.database.orm.bean.DBModel
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.util.NetworkEventBus

/**
 * Loads the shop's stored items and maps them to ItemDetail.
 */
class GetShopItemsInteractor(eventBus: NetworkEventBus,
                             mProductIdStore: ProductListStore,
                             private val mItemStore: ItemStore,
                             private val mModelStore: ChatDraftStore) : BaseSingleResultInteractor<GetShopItemsInteractor.GetShopItemsParams, GetShopItemsInteractor.GetShopItemsResult>(eventBus) {

    fun fetchItems(shopId: Int) {
        execute(GetShopItemsParams(shopId))
    }

    /**
     * Items are looked up by type 7 only; shopId is not used for the lookup and is only copied
     * into the result.
     */
    override fun doInBackground(data: GetShopItemsParams): GetShopItemsResult {
        // 7: touch-time item list type
        val allProducts: List<DBItemDetail> =
            ArrayList(mItemStore.getItemsForType(7))

        val realProducts: MutableList<ItemDetail> = ArrayList()
        // Each stored item gets its own model list, looked up by the item's id, before mapping.
        for (dbItem in allProducts) {
            val item = ItemDetail()
            val models: MutableList<DBModel?> = ArrayList()
            models.addAll(mModelStore.getModelByItemId(dbItem.id))
            DataMapper.fillItemDetailFromDb(dbItem, models, item)
            realProducts.add(item)
        }
        return GetShopItemsResult(data.shopId, realProducts)
    }

    /**
     * The result is published on SA_ITEM_BY_SHOP_LIST_LOCAL_LOAD, which the product list listens to.
     */
    override fun onResult(result: GetShopItemsResult) {
        eventBus.post("SA_ITEM_BY_SHOP_LIST_LOCAL_LOAD", result)
    }

    class GetShopItemsParams(
        val shopId: Int) : BaseSingleResultInteractor.SingleRequest(
        "SAGetItemListByShopInteractor",
        "use_case", 0, false)
    data class GetShopItemsResult(
       val shopId: Int,
       val productList: List<ItemDetail>)
}

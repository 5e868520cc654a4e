/*
 * Turns a list of (int, item id) pairs into ItemDetail entries for one presenter. Items found in
 * the local ItemStore are filled in with their models from ChatDraftStore, and items not found get
 * placeholder details. When refresh is set, every requested pair is also passed to
 * GetItemBatchRequest. fetchItemsById queues the request through execute, doInBackground builds
 * the result, and onResult posts it with the presenter id so listeners can tell which screen it
 * belongs to.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import android.util.Pair
import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.database.orm.bean.DBItemDetail
import com.dalveren.app.database.orm.bean.IModelDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.request.GetItemBatchRequest
import com.dalveren.app.util.ListUtils
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R

/**
 * Builds item details from the local store, using placeholders for items not found there,
 * and optionally requests the items from the server.
 */
class GetItemsByIdListInteractor(eventBus: NetworkEventBus,
                                 private val itemStore: ItemStore,
                                 private val modelStore: ChatDraftStore) : BaseSingleResultInteractor<GetItemsByIdListInteractor.GetItemsByIdListParams, GetItemsByIdListInteractor.GetItemsByIdListResult>(eventBus) {

    fun fetchItemsById(presenterId: Int, itemIdList: List<Pair<Int, Long>>, needToRefresh:Boolean) {
        // The list is copied into a new ArrayList, so the request holds its own list rather than
        // the caller's.
        execute(GetItemsByIdListParams(presenterId, ArrayList(itemIdList), needToRefresh))
    }

    override fun doInBackground(data: GetItemsByIdListParams): GetItemsByIdListResult {
        var productList = ArrayList<ItemDetail>()
        val remoteItemList: MutableList<Pair<Int, Long>> = ArrayList()

        // All requested ids are looked up in one call. The walk below expects the store results in
        // request order, with missing items left out.
        val dbProductList = itemStore.getItems(data.itemIdList.map { it.second })

        // idx points at the next unmatched store result and moves on only after a match. For
        // example, with ids 10, 20, 30 and store results 10, 30: 10 matches and idx becomes 1, 20
        // does not equal 30 and gets a placeholder, and 30 then matches.
        var idx = 0
        for (obj in data.itemIdList) {
            val itemDetail = ItemDetail()
            val dbItem = if ( idx < dbProductList.size) dbProductList[idx] else null

            val itemId = obj.second
            // itemId comes from a platform-typed Pair, which is why it gets a null check here.
            if (dbItem != null && itemId != null && dbItem.id == itemId) {
                val dbModels = modelStore.getModelByItemId(dbItem.id) as List<IModelDetail>
                DataMapper.fillItemDetailWithCurrency(dbItem, dbModels, itemDetail, dbItem.currency)
                remoteItemList.add(Pair<Int, Long>(obj.first, obj.second))
                idx++
            } else {
                DataMapper.fillItemDetailFromDb(DBItemDetail.createPlaceholder(obj.first, obj.second, R.string.sp_product_name_placeholder),
                    ArrayList(), itemDetail)
                // Both branches add the pair, so every requested pair ends up in the remote list,
                // found locally or not.
                remoteItemList.add(Pair<Int, Long>(obj.first, obj.second))
            }
            // An ItemDetail equal to one already in the list, by ItemDetail's equals, is not added
            // again.
            if (!productList.contains(itemDetail)) {
                productList.add(itemDetail)
            }
        }
        // The batch request runs only when refresh is true. Because every pair is added above, the
        // list is empty only when the input is empty.
        if (!ListUtils.isNullOrEmpty(remoteItemList) && data.refresh) {
            GetItemBatchRequest().addItems(remoteItemList)
        }
        return GetItemsByIdListResult(data.presenterId, productList)
    }

    /**
     * The result is published on SA_ITEM_BY_ID_LIST_LOCAL_LOAD, which the product list listens to.
     */
    override fun onResult(result: GetItemsByIdListResult) {
        eventBus.post("SA_ITEM_BY_ID_LIST_LOCAL_LOAD", result)
    }

    class GetItemsByIdListParams(
        val presenterId: Int,
        val itemIdList: List<Pair<Int, Long>>,
        val refresh: Boolean) : BaseSingleResultInteractor.SingleRequest(
        "SAGetItemsByIdListInteractor",
        "use_case", 0, false)

    data class GetItemsByIdListResult(
        val presenterId: Int,
        val productList: List<ItemDetail>)
}

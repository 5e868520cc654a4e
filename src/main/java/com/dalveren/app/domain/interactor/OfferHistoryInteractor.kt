package com.dalveren.app.domain.interactor

import android.util.Pair
import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.data.store.ProductListStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.database.orm.bean.IModelDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.util.NetworkEventBus

/**
 * The offer history with one chat partner, from what the offer list answers stored: the items of
 * the offers with the partner (as buyer or as seller, [ProductListStore]), their offers between the
 * two ([OfferStore]), newest first, each with the snapshot the offer was made on and the live item.
 * The first page holds 20 offers and each further load shows 20 more; the list is posted as a pair
 * of the partner's id and the offers, OFFER_HISTORY_LOCAL_LOAD.
 */
open class OfferHistoryInteractor(
    eventBus: NetworkEventBus,
    private val productListStore: ProductListStore,
    private val offerStore: OfferStore,
    private val itemStore: ItemStore,
    private val modelStore: ChatDraftStore
) : BaseSingleResultInteractor<OfferHistoryInteractor.Params, Pair<Int, List<VMOfferHistory>>>(eventBus) {

    private var pages = 1

    fun load(userId: Int, loadMore: Boolean) {
        if (loadMore) {
            pages++
        }
        execute(Params(userId, pages * PAGE_SIZE))
    }

    override fun doInBackground(data: Params): Pair<Int, List<VMOfferHistory>> {
        val itemIds = LinkedHashSet<Long>()
        itemIds.addAll(productListStore.getOfferItemIds(data.userId, true))
        itemIds.addAll(productListStore.getOfferItemIds(data.userId, false))
        val offers = itemIds.flatMap { offerStore.getByKey(it) }
            .filter { it.userId == data.userId || it.sellerUserId == data.userId }
            .distinctBy { it.offerId }
            .sortedByDescending { it.offerId }
            .take(data.limit)
        val history = offers.map { dbOffer ->
            VMOfferHistory().apply {
                offer = VMOffer().also { VMOffer.map(dbOffer, it) }
                snapshot = itemStore.getSnapshot(dbOffer.snapshotId)?.let { dbSnapshot ->
                    ItemSnapshotInfo().also { DataMapper.fillItemSnapshotInfo(dbSnapshot, ArrayList(), it) }
                }
                itemDetail = itemStore.getItemDetail(dbOffer.itemId)?.let { dbItem ->
                    ItemDetail().also {
                        DataMapper.fillItemDetailFromDb(dbItem, ArrayList<IModelDetail>(modelStore.getModelByItemId(dbOffer.itemId)), it)
                    }
                }
            }
        }
        return Pair(data.userId, history)
    }

    override fun onResult(result: Pair<Int, List<VMOfferHistory>>) {
        eventBus.post("OFFER_HISTORY_LOCAL_LOAD", result)
    }

    class Params(val userId: Int, val limit: Int) :
        BaseSingleResultInteractor.SingleRequest("OfferHistoryInteractor", "OfferHistoryInteractor", 0, false)

    companion object {
        const val PAGE_SIZE = 20
    }
}

/*
 * Builds the offer history a sub-account sees for one buyer of a managed shop. doInBackground
 * reads the stored offer ids for the shop and user, loads those offers, and turns each one into a
 * VMOfferHistory through buildOfferHistory. Each history carries the offer, its item snapshot and
 * its item detail, with placeholders where local data is missing. Missing snapshots and items are
 * also requested from the network when needsSync is set. The finished Result is posted by onResult
 * to the subAccountOfferListLoaded event.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo
import com.dalveren.app.data.viewmodel.ModelDetail
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.database.orm.bean.DBItemDetail
import com.dalveren.app.database.orm.bean.DBItemSnapShot
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.request.GetItemBatchRequest
import com.dalveren.app.network.request.SnapshotRequest
import com.dalveren.app.ui.subaccount.data.store.SAOfferListStore
import com.dalveren.app.util.ListUtils
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R

class GetOfferListByUserInteractor(
    eventBus: NetworkEventBus,
    private val idStore: SAOfferListStore,
    private val offerStore: OfferStore,
    private val itemStore: ItemStore,
    private val modelStore: ChatDraftStore,
) : BaseSingleResultInteractor<GetOfferListByUserInteractor.GetOfferListParams, GetOfferListByUserInteractor.Result>(eventBus) {

    /**
     * The histories keep the order that offerStore.getByIds returns. If the user has no offers,
     * the Result holds an empty list. The last argument true passed to getOfferList is kept
     * exactly as it is.
     */
    override fun doInBackground(data: GetOfferListParams): Result {
        // buildOfferHistory appends a (shopId, itemId) pair to this list for every offer whose
        // item is not in itemStore, so that all the missing items can be requested together
        // afterwards.
        val unknownItemSnapshotList = ArrayList<android.util.Pair<Int, Long>>()
        val ids = idStore.getOfferList(data.managedShopId, data.userId, true)
        val offers = offerStore.getByIds(ids)
        val offerHistoryList = mutableListOf<VMOfferHistory>()

        for (offer in offers) {
            offerHistoryList.add(buildOfferHistory(offer, data.needsSync, unknownItemSnapshotList))
        }
        // The batch request is sent only when at least one item was missing and needsSync is true.
        // With needsSync false, missing items stay as placeholders in the Result.
        if (!ListUtils.isNullOrEmpty(unknownItemSnapshotList) && data.needsSync) {
            GetItemBatchRequest().addItems(unknownItemSnapshotList)
        }
        return Result(data.userId, offerHistoryList)
    }

    private fun buildOfferHistory(
        offer: DBOffer,
        needsSync: Boolean,
        unknownItemSnapshotList: ArrayList<android.util.Pair<Int, Long>>,
    ): VMOfferHistory {
        val offerHistory = VMOfferHistory()
        val vmOffer = VMOffer()
        VMOffer.map(offer, vmOffer)
        offerHistory.offer = vmOffer
        // When snapshotId is 0 or below, offerHistory.snapshot is never assigned.
        if (offer.snapshotId > 0) {
            val snapshot = itemStore.getItemSnapshot(offer.snapshotId)
            if (snapshot != null) {
                val info = ItemSnapshotInfo()
                // The models are looked up by the snapshot's itemId, not by the offer's itemId.
                val models = modelStore.getModelSnapshotsByItemId(snapshot.itemId).map { model ->
                    val detail = ModelDetail()
                    DataMapper.fillModelDetail(model, detail)
                    detail
                }
                DataMapper.fillItemSnapshotInfo(snapshot, models, info)
                // The currency is assigned after fillItemSnapshotInfo, so the snapshot's own
                // currency is the value left in info.
                info.currency = snapshot.currency
                offerHistory.snapshot = info
            } else {
                val info = ItemSnapshotInfo()
                // A missing snapshot still produces an ItemSnapshotInfo, built from an empty DB
                // snapshot with the offer's shopId and snapshotId and no models. Unlike missing
                // items, it is fetched on its own, one request per offer.
                DataMapper.fillItemSnapshotInfo(DBItemSnapShot.createEmpty(offer.shopId, offer.snapshotId), null, info)
                offerHistory.snapshot = info
                if (needsSync) {
                    SnapshotRequest().fetchSnapshot(offer.shopId, offer.snapshotId)
                }
            }
        }

        // itemDetail is filled on every call, either from the stored item or from a placeholder.
        val itemDetail = ItemDetail()
        val dbItem = itemStore.getItemDetail(offer.itemId)
        if (dbItem != null) {
            val models = modelStore.getModelByItemId(dbItem.id)
            DataMapper.fillItemDetailWithCurrency(dbItem, models, itemDetail, dbItem.currency)
        } else {
            // The placeholder item is built from the string resource sp_product_name_placeholder
            // and an empty model list.
            DataMapper.fillItemDetailFromDb(
                DBItemDetail.createPlaceholder(offer.shopId, offer.itemId, R.string.sp_product_name_placeholder),
                ArrayList(), itemDetail
            )
            // Nothing removes duplicates here. If two offers refer to the same missing item, the
            // same pair is added twice.
            unknownItemSnapshotList.add(
                android.util.Pair(
                    offer.shopId,
                    offer.itemId
                )
            )
        }
        offerHistory.itemDetail = itemDetail
        return offerHistory
    }

    override fun onResult(result: Result) {
        val event = eventBus.networkBus.subAccountOfferListLoaded
        event.b(result)
        event.a()
    }

    fun fetchOfferList(managedShopId: Int, userId: Int, needsSync: Boolean) {
        execute(GetOfferListParams(managedShopId, userId, needsSync))
    }

    /**
     * The first SingleRequest argument is the class tag followed by userId. For example, userId 42
     * gives "SAGetOfferListByUserInteractor42".
     */
    class GetOfferListParams(
        val managedShopId: Int,
        val userId: Int,
        val needsSync: Boolean
    ) : BaseSingleResultInteractor.SingleRequest(
        "SAGetOfferListByUserInteractor" + userId,
        "use_case",
        0,
        false
    )

    /**
     * userId is carried along so that listeners of the event can tell which buyer the list belongs
     * to.
     */
    data class Result(
        val userId: Int,
        val offerList: List<VMOfferHistory>
    )
}

package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer
import com.dalveren.app.network.request.GetOfferListRequest
import com.dalveren.app.ui.subaccount.data.store.SAOfferListStore
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ResponseOffer

class OfferProcessor constructor(
    private val eventBus: NetworkEventBus,
    private val offerStore: OfferStore,
    private val idStore: SAOfferListStore,
) {

    private fun ResponseOffer.isSuccess(): Boolean = errcode == 0

    fun handleOfferResponse(request: GetOfferListRequest, response: ResponseOffer) {

        if (!response.isSuccess()) {
            return
        }

        val offers = ArrayList<DBOffer>()
        val offerIds = ArrayList<Long>()
        response.offer?.asSequence()?.forEach {
            val newOffer = DBOffer()
            DBOffer.fromProto(it, newOffer)
            offers.add(newOffer)
            offerIds.add(newOffer.offerId)
        }
        offerStore.save(offers)

        idStore.setOfferList(request.shopId, request.userId, request.isSeller, offerIds)

        eventBus.networkBus.saOfferListLoaded.apply {
            setData(request.userId)
            post()
        }
    }

}

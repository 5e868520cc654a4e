package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory

/** What OfferListPresenter asks of the agent's offer list (OfferListView). */
interface OfferListContract {
    fun showOffers(data: List<VMOfferHistory>)

    fun showOfferCount(count: Int)

    fun showOfferDetail(offerHistory: VMOfferHistory?)

    fun onOfferPosition(position: Int)

    fun showItemMenu(offerHistory: VMOfferHistory?)

    fun trackVisibleOffers()

    /** The offers screen came back to the front. */
    fun onOffersActivityLeft()
}

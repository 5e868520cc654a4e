/*
 * Loads a user's offer list through the interactor and passes the results to the view.
 * setPageAndLoad stores requestOffset and requestId, which every later load reuses; results and
 * reload calls whose id differs from the stored requestId are ignored. The event handler is
 * registered in onInit and unregistered in onDestroy, and onStart and onStop switch its UI
 * registration.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.network.request.GetOfferListRequest
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOfferListByUserInteractor

class OfferListPresenter constructor(
    private val mGetOfferListByUserInteractor: GetOfferListByUserInteractor
) :
    BasePresenter2<OfferListContract>() {

    /**
     * Both stay 0 until setPageAndLoad sets them.
     */
    private var requestOffset = 0
    private var requestId = 0
    private val eventHandler: com.ixtefen.android.appkit.eventbus.EventBusRegistration =
        com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory.forOfferListPresenter(this)

    private fun requestNextPage() {
        val request = GetOfferListRequest()
        request.updateWithShopId(
            requestOffset,
            requestId,
            0,
            20,
            true
        )
    }

    private fun loadOffers(isRefresh: Boolean) {
        // isRefresh is true only when called from reloadIfCurrent.
        mGetOfferListByUserInteractor.fetchOfferList(requestOffset, requestId, isRefresh)
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    override fun onInit() {
        eventHandler.register()
    }

    override fun onStart() {
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        eventHandler.registerUI()
    }

    fun onActivityLeft(activityName: String) {
        // The match is on the simple class name only: the running screen is the generated one.
        if (activityName == SAOfferListActivity_::class.simpleName) {
            this@OfferListPresenter.view.onOffersActivityLeft()
        }
    }

    fun setPageAndLoad(
        requestOffset: Int,
        requestId: Int
    ) {
        this.requestOffset = requestOffset
        this.requestId = requestId
        loadOffers(false)
        requestNextPage()
    }

    fun showOfferDetail(offerHistory: VMOfferHistory?) {
        this.view.showOfferDetail(offerHistory)
    }

    fun refreshOffers() {
        loadOffers(false)
    }

    /**
     * With requestId 5 stored, a call for 4 does nothing.
     */
    fun reloadIfCurrent(requestId: Int) {
        if (this.requestId == requestId) {
            loadOffers(true)
        }
    }

    fun initialLoad() {
        loadOffers(false)
    }

    /**
     * Only lists whose userId equals the stored requestId reach the view, and the count shown is
     * that list's size.
     */
    fun onOffersLoaded(result: GetOfferListByUserInteractor.Result) {
        if (result.userId == requestId) {
            this.view.showOffers(result.offerList)
            this.view.showOfferCount(result.offerList.size)
        }
    }
}

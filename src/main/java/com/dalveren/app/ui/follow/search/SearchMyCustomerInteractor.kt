/*
 * Runs a keyword search over the user's customers through a blocking API call and reports the
 * outcome as one of three event names on the network event bus. doInBackground hands the request
 * parameters to searchUsers, which sorts the outcome into error, empty or loaded. onResult does
 * nothing because results travel only by event.
 */
package com.dalveren.app.ui.follow.search

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.viewmodel.UserBriefInfo
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.http.api.SearchMyCustomerApi
import com.dalveren.app.network.http.data.user.SearchMyCustomerResponse
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.UserBrief

class SearchMyCustomerInteractor(
    eventBus: NetworkEventBus,
    private val searchMyCustomerApi: SearchMyCustomerApi
) : BaseSingleResultInteractor<SearchMyCustomerInteractor.SearchParams, Unit>(eventBus) {
    class SearchParams(
        val keyword: String,
        val offset: Int,
        val limit: Int) : BaseSingleResultInteractor.SingleRequest("SearchMyCustomerInteractor", "SearchMyCustomerInteractor", 0, false)

    protected fun searchUsers(data: SearchParams) {
        var response: SearchMyCustomerResponse? = null
        try {
            // execute() blocks until the response arrives. Any exception thrown here, including a
            // network failure, posts the error event and ends the search.
            val httpResponse = searchMyCustomerApi.searchMyCustomer(data.keyword, data.offset, data.limit, false).execute()
            response = httpResponse.body() as SearchMyCustomerResponse?
        } catch (e: Exception) {
            Logger2.d(e)
            eventBus.registerNetworkCallback("SEARCH_USER_ERROR", EventBusEvent())
            return
        }

        // success or not
        if (response == null || !response.isSuccess()) {
            eventBus.registerNetworkCallback("SEARCH_USER_ERROR", EventBusEvent())
            return
        }
        // empty result
        val userList = response.getUser()
        /**
         * A null user list is treated the same as an empty one and posts the empty event, not the
         * error event.
         */
        if (userList.isNullOrEmpty()) {
            eventBus.registerNetworkCallback("SEARCH_USER_EMPTY", EventBusEvent())
            return
        }
        // map results to view models

        val userAndRecommendations = ArrayList<UserBriefInfo>(userList.size)
        for (userInfo in userList) {
            val user = UserBriefInfo()
            DataMapper.fillUserBriefInfoFromProto(user, userInfo)
            // Each item records the searched keyword, and the event payload pairs that same
            // keyword with the finished list.
            user.matchKeyword = data.keyword
            userAndRecommendations.add(user)
        }
        eventBus.registerNetworkCallback("SEARCH_USER_LOAD", EventBusEvent(Pair(data.keyword, userAndRecommendations)))
    }

    override fun doInBackground(data: SearchParams) {
        searchUsers(data)
    }

    override fun onResult(result: Unit) {

    }
}

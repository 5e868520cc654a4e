package com.dalveren.app.domain.interactor.home

import com.dalveren.app.AppComponentHolder
import com.dalveren.app.data.viewmodel.FollowCounter
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.TabRedDotApi
import com.dalveren.app.network.http.data.reddot.TabReddotStatusRequest
import com.dalveren.app.util.NetworkEventBus
import com.ixtefen.android.appkit.logging.Logger2

/**
 * Refreshes the follow tab's red dot: asks the server for the tab's newest red dot time, hands a
 * newer one to the follow counter and tells the red dot listeners. A failed request changes nothing.
 */
open class RefreshInteractor(
    eventBus: NetworkEventBus,
    private val followCounter: FollowCounter,
    private val tabRedDotApi: TabRedDotApi
) : BaseInteractor(eventBus) {

    override fun onExecute() {
        try {
            val response = tabRedDotApi.getTabRedDotStatus(TabReddotStatusRequest(FOLLOW_TAB)).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null || !body.isSuccess) {
                return
            }
            val time = body.data?.redDotTime ?: return
            followCounter.onReceiveNewRedDot(time)
            AppComponentHolder.getInstance().redDotEvent.send()
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    override fun getName(): String = "RefreshInteractor"

    companion object {
        const val FOLLOW_TAB = "follow"
    }
}
